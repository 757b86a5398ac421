/*
 * Runs the photo-cover editing screen: a gallery bitmap sits under a frame image and a layer of
 * movable stickers, and a toolbar switches between frame, sticker, effect, adjustment, text, reset
 * and save tools. onCreate fills the frame, sticker and effect lists and wires the lists, seek
 * bars and picture area to helper listeners that are handed this activity. onClick lets each tool
 * button toggle its own panel while hiding the rest, and marks the chosen tool through selectTool.
 * Text is made on a separate screen started with request code 111 and comes back through
 * onActivityResult as a new sticker. Saving draws mainLayout into a bitmap, writes it as a JPEG
 * and then opens the share screen, with an interstitial ad on top if one has loaded.
 */
package silent.casephotocover.com.AppContent.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import app.textedit.TextImageHolder;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import silent.casephotocover.com.R;
import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;
import silent.casephotocover.com.AppContent.Utilities.HorizontalListView;
import silent.casephotocover.com.SplashExit.activities.ShareActivity;

import sticker.EditModeCallback;
import sticker.StickerView;

import app.editing.listeners.ColorFilterSeekListener1;
import app.editing.listeners.ColorFilterSeekListener2;
import app.editing.listeners.ColorFilterSeekListener3;
import app.editing.listeners.ColorFilterSeekListener4;
import app.editing.listeners.FilterItemClickListener;
import app.editing.listeners.FrameSelectItemListener;
import app.editing.listeners.HidePanelsTouchListener;
import app.editing.listeners.InterstitialAdListener;
import app.editing.listeners.StickerAddListener;

import utils.ButtonStyleUtils;

import utils.ImageUtils;

import adapters.FilterListAdapter;
import adapters.FrameSelectionState;
import adapters.StickerAdapter;

import models.EffectItem;
import models.FrameItem;

import touch.ImageTouchListener;

/**
 * Implements View.OnClickListener so that one onClick serves every toolbar button registered in
 * onCreate, told apart by view id.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Text stickers added in onActivityResult are appended here and removed again when deleted;
     * reset clears this list together with stickerLayer so the two stay in step.
     */
    public ArrayList<View> stickerViews;
    /**
     * Static, so it outlives this instance; holds the last picture composed by the save tool.
     */
    public static Bitmap savedBitmap;
    /**
     * Path string for the last save; it is assigned before the file is written, so it is set even
     * when writing then fails.
     */
    public static String savedImagePath;
    public ArrayList<FrameItem> frameItems;
    public ArrayList<EffectItem> effectItems;

    /**
     * Container the text stickers are added to; reset empties it with removeAllViews.
     */
    public FrameLayout stickerLayer;
    public ImageView frameButton, stickerButton, textButton, effectButton, saveButton, brightnessButton, resetButton;
    public HorizontalListView frameList, stickerList, effectList;
    public LinearLayout adjustLayout;
    public ArrayList<Integer> stickerIds;
    public SeekBar brightnessSeek, contrastSeek,  hueSeek,saturationSeek;
    /**
     * Frame drawable shown in frameImage; it starts at ButtonStyleUtils.defaultFrameRes and
     * whatever value it holds is redrawn on reset.
     */
    public int frameResId;
    public ImageView galleryImage, frameImage;
    public FrameSelectionState frameAdapter;
    public FilterListAdapter effectAdapter;
    public StickerAdapter stickerAdapter;
    public FrameLayout mainLayout;
    public InterstitialAd interstitialAd;
    /**
     * Sticker currently in edit mode, null until the first sticker is added; the code in this
     * class turns the previous one's edit mode off before replacing it, so one sticker shows edit
     * controls at a time.
     */
    public StickerView currentSticker;

    /**
     * Takes the current sticker out of edit mode but keeps the reference, so a later selection can
     * still switch it off; the tool buttons call this before anything else.
     */
    public EditModeCallback deselectCallback = new EditModeCallback() {
        public void deselect() {
            if (currentSticker != null) {
                currentSticker.setInEdit(false);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 111) {
            // Each returned text becomes its own StickerView.
            final StickerView textSticker = new StickerView(this);
            Bitmap savedBitmap = TextImageHolder.savedBitmap;
            int savedProgress = TextImageHolder.savedProgress;
            // A Canvas can draw only into a mutable bitmap, so an immutable one is first copied as
            // ARGB_8888.
            if (!savedBitmap.isMutable()) {
                savedBitmap = savedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            // Apply the chosen opacity to the text bitmap's alpha channel
            new Canvas(savedBitmap).drawColor((savedProgress & 255) << 24, PorterDuff.Mode.DST_IN);
            // In the step above, savedProgress 128 gives colour 0x80000000, so DST_IN scales every
            // pixel's alpha by 128/255, about half; the mask keeps only the low byte, so 300 would
            // act as 44. The faded bitmap then replaces the holder's copy.
            TextImageHolder.savedBitmap = savedBitmap;
            // Doubles both sides without filtering, e.g. 150x60 becomes 300x120; the width is read
            // from the local and the height from the holder, which at this point refer to the same
            // bitmap.
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(TextImageHolder.savedBitmap, savedBitmap.getWidth() * 2, TextImageHolder.savedBitmap.getHeight() * 2, false);
            TextImageHolder.savedBitmap = createScaledBitmap;
            textSticker.setBitmap(createScaledBitmap);
            // These callbacks keep stickerViews, stickerLayer and currentSticker in step with what
            // the user does to this sticker.
            textSticker.setOperationListener(new StickerView.StickerOperationListener() {
                @Override
                public void onRemove() {
                    // Deleting takes the sticker out of both the list and the layer.
                    ImageEditingActivity.this.stickerViews.remove(textSticker);
                    ImageEditingActivity.this.stickerLayer.removeView(textSticker);
                }

                @Override
                public void onSelected(StickerView stickerView) {
                    // A newly selected sticker takes edit mode from the old one before it becomes
                    // currentSticker.
                    ImageEditingActivity.this.currentSticker.setInEdit(false);
                    ImageEditingActivity.this.currentSticker = stickerView;
                    ImageEditingActivity.this.currentSticker.setInEdit(true);
                }

                @Override
                public void onBringToFront(StickerView stickerView) {
                    // Moves the sticker to the end of stickerViews unless it is already last; for
                    // example [A, B, C] with B at index 1 becomes [A, C, B].
                    int indexOf = ImageEditingActivity.this.stickerViews.indexOf(stickerView);
                    if (indexOf != ImageEditingActivity.this.stickerViews.size() - 1) {
                        StickerView stickerView2 = (StickerView) ImageEditingActivity.this.stickerViews.remove(indexOf);
                        stickerViews.add(stickerViews.size(), stickerView2);
                    }
                }
            });
            // addView applies the MATCH_PARENT params passed to it, so those are what the sticker
            // keeps, in place of the 200x200 params set on the next line.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            textSticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
            this.stickerLayer.addView(textSticker, layoutParams);
            this.stickerViews.add(textSticker);
            // The previous sticker leaves edit mode and the new text sticker becomes the only one
            // in it.
            StickerView stickerView = this.currentSticker;
            if (stickerView != null) {
                stickerView.setInEdit(false);
            }
            this.currentSticker = textSticker;
            textSticker.setInEdit(true);
        }
    }

    @Override
    public void onBackPressed() {
        BackPressHelper.handleBackPress(this);
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder;
        switch (view.getId()) {
            case R.id.brightness:
                this.deselectCallback.deselect();
                if (this.adjustLayout.getVisibility() == View.VISIBLE) {
                    this.adjustLayout.setVisibility(View.GONE);
                } else {
                    this.adjustLayout.setVisibility(View.VISIBLE);
                }
                this.stickerList.setVisibility(View.GONE);
                this.effectList.setVisibility(View.GONE);
                this.frameList.setVisibility(View.GONE);
                selectTool(this.brightnessButton);
                return;
            case R.id.effect:
                this.deselectCallback.deselect();
                if (this.effectList.getVisibility() == View.VISIBLE) {
                    this.effectList.setVisibility(View.GONE);
                } else {
                    this.effectList.setVisibility(View.VISIBLE);
                }
                this.frameList.setVisibility(View.GONE);
                this.stickerList.setVisibility(View.GONE);
                this.adjustLayout.setVisibility(View.GONE);
                selectTool(this.effectButton);
                return;
            case R.id.frame:
                this.deselectCallback.deselect();
                selectTool(this.frameButton);
                if (this.frameList.getVisibility() == View.VISIBLE) {
                    this.frameList.setVisibility(View.GONE);
                } else {
                    this.frameList.setVisibility(View.VISIBLE);
                }
                this.stickerList.setVisibility(View.GONE);
                this.effectList.setVisibility(View.GONE);
                this.adjustLayout.setVisibility(View.GONE);
                return;
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.iv_reset:
                this.deselectCallback.deselect();
                selectTool(this.resetButton);
                // Reset asks for confirmation; only YES changes anything, while NO just cancels
                // the dialog.
                builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want delete this?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Puts the editor back to its opening look: the default bitmap with a new
                        // ImageTouchListener in place of the previous one, frameResId redrawn in
                        // the frame, every sticker dropped from both layer and list, and all
                        // panels hidden.
                        galleryImage = (ImageView) findViewById(R.id.gallery_img);
                        galleryImage.setImageBitmap(ButtonStyleUtils.defaultBitmap);
                        galleryImage.setOnTouchListener(new ImageTouchListener());
                        frameImage.setImageResource(frameResId);
                        stickerLayer.removeAllViews();
                        stickerViews.clear();
                        frameList.setVisibility(View.GONE);
                        stickerList.setVisibility(View.GONE);
                        effectList.setVisibility(View.GONE);
                        adjustLayout.setVisibility(View.GONE);
                        // Each seek bar returns to progress 10 out of 100, the same values
                        // onCreate gives them.
                        brightnessSeek.setProgress(10);
                        brightnessSeek.setMax(100);
                        contrastSeek.setProgress(10);
                        contrastSeek.setMax(100);
                        hueSeek.setProgress(10);
                        hueSeek.setMax(100);
                        saturationSeek.setProgress(10);
                        saturationSeek.setMax(100);
                        ButtonStyleUtils.resetImage(ImageEditingActivity.this.galleryImage);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                builder.show();
                return;
            case R.id.iv_save:
                this.deselectCallback.deselect();
                selectTool(this.saveButton);
                this.frameList.setVisibility(View.GONE);
                this.stickerList.setVisibility(View.GONE);
                this.adjustLayout.setVisibility(View.GONE);
                this.effectList.setVisibility(View.GONE);
                // The saved picture is whatever mainLayout draws at its current size, taken after
                // deselect so the current sticker is drawn out of edit mode.
                Bitmap createBitmap = Bitmap.createBitmap(this.mainLayout.getWidth(), this.mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
                this.mainLayout.draw(new Canvas(createBitmap));
                savedBitmap = createBitmap;
                Log.v("TAG", "saveImageInCache is called");
                // The target folder is named after the app_name string under the external storage
                // root; mkdirs creates it when it is missing.
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                File file = new File(externalStorageDirectory.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
                file.mkdirs();
                // The name comes from ImageUtils.createFileName given a yyyyMMdd_HHmmss timestamp
                // and the .jpg suffix, so two saves within the same second get the same timestamp.
                String str_filename = ImageUtils.createFileName(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".jpg");
                file = new File(file, str_filename);
                file.renameTo(file);
                // savedImagePath is built from the same root, folder name and file name as the
                // File above, before the write is tried.
                savedImagePath = ImageUtils.joinPath(new StringBuilder().append(externalStorageDirectory.getAbsolutePath()).append("/").append(getResources().getString(R.string.app_name)), "/", str_filename);
                // Writes JPEG at quality 100; try-with-resources closes the stream on success and
                // on failure, and the media-scanner broadcast asks the system to index the new
                // file so gallery apps can list it.
                try (OutputStream fos = new FileOutputStream(file)) {
                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Somthing went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The share screen opens only once the picture is written.
                startActivity(new Intent(this, ShareActivity.class));
                // The interstitial is shown over the share screen only when it has finished
                // loading; otherwise the share screen appears alone.
                if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                    return;
                }
                return;
            case R.id.sticker:
                this.deselectCallback.deselect();
                selectTool(this.stickerButton);
                if (this.stickerList.getVisibility() == View.VISIBLE) {
                    this.stickerList.setVisibility(View.GONE);
                } else {
                    this.stickerList.setVisibility(View.VISIBLE);
                }
                this.frameList.setVisibility(View.GONE);
                this.adjustLayout.setVisibility(View.GONE);
                this.effectList.setVisibility(View.GONE);
                return;
            case R.id.text:
                this.deselectCallback.deselect();
                selectTool(this.textButton);
                this.frameList.setVisibility(View.GONE);
                this.stickerList.setVisibility(View.GONE);
                this.effectList.setVisibility(View.GONE);
                this.adjustLayout.setVisibility(View.GONE);
                // Request code 111 ties this launch to the check at the top of onActivityResult.
                startActivityForResult(new Intent(this, AddTextActivity.class), 111);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_editing);
        // frameResId is read first so that frameImage and the frame list's selection both start at
        // the same frame.
        this.frameResId = ButtonStyleUtils.defaultFrameRes;
        this.stickerViews = new ArrayList();
        this.resetButton = (ImageView) findViewById(R.id.iv_reset);
        this.resetButton.setOnClickListener(this);
        this.saveButton = (ImageView) findViewById(R.id.iv_save);
        this.saveButton.setOnClickListener(this);
        this.galleryImage = (ImageView) findViewById(R.id.gallery_img);
        this.galleryImage.setImageBitmap(ButtonStyleUtils.defaultBitmap);
        this.galleryImage.setOnTouchListener(new ImageTouchListener());
        this.frameImage = (ImageView) findViewById(R.id.frame_img);
        this.frameImage.setImageResource(this.frameResId);
        this.mainLayout = (FrameLayout) findViewById(R.id.fl_main);
        // Touches on the picture area go to HidePanelsTouchListener, which is handed this
        // activity.
        this.mainLayout.setOnTouchListener(new HidePanelsTouchListener(this));

        this.stickerLayer = (FrameLayout) findViewById(R.id.fl_sticker);
        this.frameList = (HorizontalListView) findViewById(R.id.hlv_frame);
        this.frameItems = new ArrayList();
        // Fourteen frames go through ImageUtils.addFrame and the fifteenth is built directly; each
        // uses the same drawable for both arguments.
        ImageUtils.addFrame(R.drawable.frame1, R.drawable.frame1, this.frameItems);
        ImageUtils.addFrame(R.drawable.frame2, R.drawable.frame2, this.frameItems);
        ImageUtils.addFrame(R.drawable.frame3, R.drawable.frame3, this.frameItems);
        ImageUtils.addFrame(R.drawable.frame4, R.drawable.frame4, this.frameItems);
        ImageUtils.addFrame(R.drawable.frame5, R.drawable.frame5, this.frameItems);
        ImageUtils.addFrame(R.drawable.frame6, R.drawable.frame6, this.frameItems);
        ImageUtils.addFrame(R.drawable.frame7, R.drawable.frame7, this.frameItems);
        ImageUtils.addFrame(R.drawable.frame8, R.drawable.frame8, this.frameItems);
        ImageUtils.addFrame(R.drawable.frame9, R.drawable.frame9, this.frameItems);
        ImageUtils.addFrame(R.drawable.frame10, R.drawable.frame10, this.frameItems);
        ImageUtils.addFrame(R.drawable.frame11, R.drawable.frame11, this.frameItems);
        ImageUtils.addFrame(R.drawable.frame12, R.drawable.frame12, this.frameItems);
        ImageUtils.addFrame(R.drawable.frame13, R.drawable.frame13, this.frameItems);
        ImageUtils.addFrame(R.drawable.frame14, R.drawable.frame14, this.frameItems);
        frameItems.add(new FrameItem(R.drawable.frame15, R.drawable.frame15));
        frameAdapter = new FrameSelectionState(this, frameItems);
        frameList.setAdapter(frameAdapter);
        // The static selectedFrame is set to the starting frame before notifyDataSetChanged
        // redraws the list, and the frame panel is the one open when the screen first shows.
        FrameSelectionState.selectedFrame = frameResId;
        this.frameAdapter.notifyDataSetChanged();
        this.frameList.setOnItemClickListener(new FrameSelectItemListener(this));
        this.frameList.setVisibility(View.VISIBLE);
        this.stickerList = (HorizontalListView) findViewById(R.id.hlv_sticker);
        this.stickerIds = new ArrayList();
        // Twenty-five sticker drawables in display order; taps on them go to StickerAddListener.
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker1));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker2));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker3));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker4));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker5));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker6));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker7));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker8));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker9));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker10));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker11));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker12));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker13));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker14));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker15));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker16));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker17));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker18));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker19));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker20));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker21));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker22));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker23));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker24));
        this.stickerIds.add(Integer.valueOf(R.drawable.sticker25));
        stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new StickerAddListener(ImageEditingActivity.this));
        frameButton = (ImageView) findViewById(R.id.frame);
        frameButton.setOnClickListener(this);
        stickerButton = (ImageView) findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);
        textButton = (ImageView) findViewById(R.id.text);
        textButton.setOnClickListener(this);
        brightnessButton = (ImageView) findViewById(R.id.brightness);
        brightnessButton.setOnClickListener(this);
        effectButton = (ImageView) findViewById(R.id.effect);
        effectButton.setOnClickListener(this);
        effectList = (HorizontalListView) findViewById(R.id.hori_effect);
        effectItems = new ArrayList();
        // Nineteen effect entries, all using the same flower drawable; taps go to
        // FilterItemClickListener with this activity.
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        ImageUtils.addEffect(R.drawable.flower, effectItems);
        effectItems.add(new EffectItem(R.drawable.flower));
        effectAdapter = new FilterListAdapter(this, effectItems);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new FilterItemClickListener(this));
        adjustLayout = (LinearLayout) findViewById(R.id.ll_adjust);
        // Each of the four seek bars starts at progress 10 with a max of 100 and gets its own
        // ColorFilterSeekListener; reset restores the same values.
        brightnessSeek = (SeekBar) findViewById(R.id.seek_brightness);
        brightnessSeek.setProgress(10);
        brightnessSeek.setMax(100);
        brightnessSeek.setOnSeekBarChangeListener(new ColorFilterSeekListener1(this));

        hueSeek = (SeekBar) findViewById(R.id.seek_hue);
        hueSeek = (SeekBar) findViewById(R.id.seek_hue);
        hueSeek.setProgress(10);
        hueSeek.setMax(100);
        hueSeek.setOnSeekBarChangeListener(new ColorFilterSeekListener2(this));
        contrastSeek = (SeekBar) findViewById(R.id.seek_contrast);
        contrastSeek.setProgress(10);
        contrastSeek.setMax(100);
        contrastSeek.setOnSeekBarChangeListener(new ColorFilterSeekListener3(this));
        saturationSeek = (SeekBar) findViewById(R.id.seek_saturation);
        saturationSeek.setProgress(10);
        saturationSeek.setMax(100);
        saturationSeek.setOnSeekBarChangeListener(new ColorFilterSeekListener4(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }

    /**
     * Tints all seven toolbar tools white, then the given one with selecter_color, so the chosen
     * tool is the only highlighted one; a view outside these seven leaves none highlighted, and
     * all seven fields must already be set, which onCreate does before any click can arrive.
     */
    public final void selectTool(ImageView view) {
        frameButton.setColorFilter(this.getResources().getColor(R.color.white));
        stickerButton.setColorFilter(this.getResources().getColor(R.color.white));
        textButton.setColorFilter(this.getResources().getColor(R.color.white));
        effectButton.setColorFilter(this.getResources().getColor(R.color.white));
        brightnessButton.setColorFilter(this.getResources().getColor(R.color.white));
        resetButton.setColorFilter(this.getResources().getColor(R.color.white));
        saveButton.setColorFilter(this.getResources().getColor(R.color.white));
        view.setColorFilter(this.getResources().getColor(R.color.selecter_color));
    }

}
