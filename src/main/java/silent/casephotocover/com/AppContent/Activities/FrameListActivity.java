/*
 * Shows the frame drawables in a two-column grid whose items scale and fade in. Tapping a frame
 * stores its position in ButtonStyleUtils.selectedPosition and opens the system image picker with
 * request code 1. When the picker returns, the chosen image is decoded into
 * ButtonStyleUtils.bitmap, and CropImageActivity is started with the frameId at the stored
 * position. The position is kept in static state between the tap and the result, so the order of
 * calls is tap, pick, then result.
 */
package silent.casephotocover.com.AppContent.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FrameAdapter;

import app.editing.listeners.FrameListBackClickListener;

import base.BaseActivity;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import java.io.IOException;
import java.util.ArrayList;

import silent.casephotocover.com.R;

import utils.ButtonStyleUtils;
import utils.ImageUtils;

public class FrameListActivity extends BaseActivity implements FrameAdapter.OnFrameClickListener {

    public RecyclerView framesRecyclerView;
    public ArrayList<models.FrameItem> frames;
    public FrameAdapter frameAdapter;
    public ImageView backButton;
    public TextView titleText;
    public Uri selectedImageUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass receives the result first, and then only an OK result with request code 1
        // is processed.
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled here.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The picker returns the chosen image as a content URI in the result intent.
            selectedImageUri = data.getData();
            try {
                // If reading or decoding fails, the trace is printed, a toast is shown and the
                // crop screen does not open.
                Bitmap finalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                // A null decode becomes an IOException so that it takes the same catch path as
                // read errors.
                if (finalBitmap == null) {
                    throw new IOException("Not an image: " + selectedImageUri);
                }
                // The shared bitmap is replaced only after a successful decode, so a failure keeps
                // the previous image.
                ButtonStyleUtils.bitmap = finalBitmap;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Somthing went wrong", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent2 = new Intent(this, CropImageActivity.class);
            // The position saved in onFrameClick indexes frames, so the frame the user tapped is
            // the one whose id is sent.
            intent2.putExtra("frameId", this.frames.get(ButtonStyleUtils.selectedPosition).frameId);
            startActivity(intent2);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frame_list);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new FrameListBackClickListener(this));
        titleText = findViewById(R.id.titleFrameList);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf");
        titleText.setTypeface(typeFace);
        // The list is filled before the adapter is built from it. Its order is the order of the
        // cells in the grid.
        this.frames = new ArrayList<>();

        ImageUtils.addFrame(R.drawable.frame1, R.drawable.frame1, frames);
        ImageUtils.addFrame(R.drawable.frame2, R.drawable.frame2, frames);
        ImageUtils.addFrame(R.drawable.frame3, R.drawable.frame3, frames);
        ImageUtils.addFrame(R.drawable.frame4, R.drawable.frame4, frames);
        ImageUtils.addFrame(R.drawable.frame5, R.drawable.frame5, frames);
        ImageUtils.addFrame(R.drawable.frame6, R.drawable.frame6, frames);
        ImageUtils.addFrame(R.drawable.frame7, R.drawable.frame7, frames);
        ImageUtils.addFrame(R.drawable.frame8, R.drawable.frame8, frames);
        ImageUtils.addFrame(R.drawable.frame9, R.drawable.frame9, frames);
        ImageUtils.addFrame(R.drawable.frame10, R.drawable.frame10, frames);
        ImageUtils.addFrame(R.drawable.frame11, R.drawable.frame11, frames);
        ImageUtils.addFrame(R.drawable.frame12, R.drawable.frame12, frames);
        ImageUtils.addFrame(R.drawable.frame13, R.drawable.frame13, frames);
        ImageUtils.addFrame(R.drawable.frame14, R.drawable.frame14, frames);
        this.frames.add(new models.FrameItem(R.drawable.frame15, R.drawable.frame15));

        framesRecyclerView = findViewById(R.id.rv_frames);
        framesRecyclerView.setHasFixedSize(true);
        // Two columns, laid out vertically and not reversed.
        framesRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        this.frameAdapter = new FrameAdapter(this, this, frames);

        // The scale adapter wraps the frame adapter and the alpha adapter wraps that, so each item
        // grows and fades in together. Tension 0.5 makes a slight overshoot past full size over
        // 500 ms. With setFirstOnly(false), the animation runs again each time an item is bound
        // while scrolling, not just the first time.
        AnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(this.frameAdapter);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        scaleInAnimationAdapter.setDuration(500);
        scaleInAnimationAdapter.setFirstOnly(false);

        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(scaleInAnimationAdapter);
        framesRecyclerView.setAdapter(alphaInAnimationAdapter);
    }

    @Override
    public void onFrameClick(int position) {
        // The position is saved before the picker opens because onActivityResult reads it after
        // the activity regains focus.
        ButtonStyleUtils.selectedPosition = position;
        // Request code 1 is the code that onActivityResult checks for.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }
}
