/*
 * Shows the shared image from ButtonStyleUtils.bitmap in a crop view, lets the user choose a crop
 * shape from a row of ratio options and rotate by 90-degree steps, then writes the cropped result
 * back to the shared static fields and opens ImageEditingActivity. FrameListActivity fills that
 * bitmap before starting this screen, so the image arrives through static state rather than
 * through the intent. Only the frame id travels in the intent, and it is copied into
 * ButtonStyleUtils.defaultFrameRes. Each ratio option is three views: a clickable layout, an icon
 * and a label. Every selection clears all highlights first and then tints one pair, so a single
 * option stays marked.
 */
package silent.casephotocover.com.AppContent.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;

import base.BaseActivity;

import silent.casephotocover.com.R;

import utils.ButtonStyleUtils;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {
    public CropImageView cropImageView;

    public LinearLayout llFree, llOriginal, ll1x1, ll3x4, ll4x3, ll4x6, ll6x4, ll9x16, ll16x9;
    public ImageView ivFree, ivOriginal, ivRatio1x1, ivRatio3x4, ivRatio4x3, ivRatio4x6, ivRatio6x4, ivRatio9x16, ivRatio16x9;
    public TextView tvFree, tvOriginal, tv1x1, tv3x4, tv4x3, tv4x6, tv6x4, tv9x16, tv16x9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, or Android throws
        // at runtime.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_image);

        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // The image is read from a static field, so the caller must set ButtonStyleUtils.bitmap
        // before starting this activity.
        cropImageView.setImageBitmap(ButtonStyleUtils.bitmap);
        // getIntExtra returns its default when the extra is absent, so a launch without frameId
        // leaves the shared frame value as it was.
        ButtonStyleUtils.defaultFrameRes = getIntent().getIntExtra("frameId", ButtonStyleUtils.defaultFrameRes);
        // FREE matches the option highlighted below, so the view and the highlighted option agree
        // when the screen opens.
        cropImageView.setCropMode(CropImageView.CropMode.FREE);

        // The layouts with lll_ ids are the click targets; onClick identifies them by these same
        // ids.
        llFree = findViewById(R.id.lll_free);
        llFree.setOnClickListener(this);
        llOriginal = findViewById(R.id.lll_Original);
        llOriginal.setOnClickListener(this);
        ll1x1 = findViewById(R.id.lll_1_1);
        ll1x1.setOnClickListener(this);
        ll3x4 = findViewById(R.id.lll_3_4);
        ll3x4.setOnClickListener(this);
        ll4x3 = findViewById(R.id.lll_4_3);
        ll4x3.setOnClickListener(this);
        ll4x6 = findViewById(R.id.lll_4_6);
        ll4x6.setOnClickListener(this);
        ll6x4 = findViewById(R.id.lll_6_4);
        ll6x4.setOnClickListener(this);
        ll9x16 = findViewById(R.id.lll_9_16);
        ll9x16.setOnClickListener(this);
        ll16x9 = findViewById(R.id.lll_16_9);
        ll16x9.setOnClickListener(this);

        // The icons use ids that start with ll_, and findViewById returns them as ImageView here.
        ivFree = findViewById(R.id.ll_free);
        ivOriginal = findViewById(R.id.ll_Original);
        ivRatio1x1 = findViewById(R.id.ll_1_1);
        ivRatio3x4 = findViewById(R.id.ll_3_4);
        ivRatio4x3 = findViewById(R.id.ll_4_3);
        ivRatio4x6 = findViewById(R.id.ll_4_6);
        ivRatio6x4 = findViewById(R.id.ll_6_4);
        ivRatio9x16 = findViewById(R.id.ll_9_16);
        ivRatio16x9 = findViewById(R.id.ll_16_9);

        tvFree = findViewById(R.id.tv_free);
        tvOriginal = findViewById(R.id.tv_Original);
        tv1x1 = findViewById(R.id.tv_1_1);
        tv3x4 = findViewById(R.id.tv_3_4);
        tv4x3 = findViewById(R.id.tv_4_3);
        tv4x6 = findViewById(R.id.tv_4_6);
        tv6x4 = findViewById(R.id.tv_6_4);
        tv9x16 = findViewById(R.id.tv_9_16);
        tv16x9 = findViewById(R.id.tv_16_9);

        // This must run after all nine icons and nine labels are found, because it dereferences
        // each one and would throw on a null view.
        resetRatioHighlights();
        ivFree.setColorFilter(getResources().getColor(R.color.colorAccent));
        tvFree.setTextColor(getResources().getColor(R.color.colorAccent));


        // The close, rotate and done buttons share this activity as their listener, and onClick
        // tells them apart by view id.
        findViewById(R.id.buttonclose).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids that match no case fall through and do nothing.
        switch (view.getId()) {
            case R.id.buttonclose:
                onBackPressed();
                break;
            case R.id.buttonRotateLeft:
                // Each press turns the image by a further minus 90 degrees, and the right button
                // turns it by plus 90.
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonDone:
                try {
                    // If getCroppedBitmap throws, the assignment never happens. The shared bitmap
                    // keeps its old value, no editing screen opens and a toast tells the user.
                    ButtonStyleUtils.defaultBitmap = ButtonStyleUtils.bitmap = cropImageView.getCroppedBitmap();
                    // This activity is not finished here, so going back from the editing screen
                    // returns to the crop view.
                    startActivity(new Intent(this, ImageEditingActivity.class));

                } catch (Exception e) {
                    Toast.makeText(this, "Somthing went wrong", Toast.LENGTH_SHORT).show();
                }
                break;
            // Each ratio case repeats the same order: clear every highlight, tint the chosen icon
            // and label with colorAccent, then change the crop mode.
            case R.id.lll_free:
                resetRatioHighlights();
                ivFree.setColorFilter(getResources().getColor(R.color.colorAccent));
                tvFree.setTextColor(getResources().getColor(R.color.colorAccent));
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.lll_Original:
                resetRatioHighlights();
                ivOriginal.setColorFilter(getResources().getColor(R.color.colorAccent));
                tvOriginal.setTextColor(getResources().getColor(R.color.colorAccent));
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.lll_1_1:
                resetRatioHighlights();
                ivRatio1x1.setColorFilter(getResources().getColor(R.color.colorAccent));
                tv1x1.setTextColor(getResources().getColor(R.color.colorAccent));
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.lll_3_4:
                resetRatioHighlights();
                ivRatio3x4.setColorFilter(getResources().getColor(R.color.colorAccent));
                tv3x4.setTextColor(getResources().getColor(R.color.colorAccent));
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.lll_4_3:
                resetRatioHighlights();
                ivRatio4x3.setColorFilter(getResources().getColor(R.color.colorAccent));
                tv4x3.setTextColor(getResources().getColor(R.color.colorAccent));
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.lll_4_6:
                resetRatioHighlights();
                ivRatio4x6.setColorFilter(getResources().getColor(R.color.colorAccent));
                tv4x6.setTextColor(getResources().getColor(R.color.colorAccent));
                // The 4:6 and 6:4 options use setCustomRatio with width first and height second,
                // so 4 and 6 give a frame whose width is two thirds of its height.
                cropImageView.setCustomRatio(4, 6);
                break;
            case R.id.lll_6_4:
                resetRatioHighlights();
                ivRatio6x4.setColorFilter(getResources().getColor(R.color.colorAccent));
                tv6x4.setTextColor(getResources().getColor(R.color.colorAccent));
                cropImageView.setCustomRatio(6, 4);
                break;
            case R.id.lll_9_16:
                resetRatioHighlights();
                ivRatio9x16.setColorFilter(getResources().getColor(R.color.colorAccent));
                tv9x16.setTextColor(getResources().getColor(R.color.colorAccent));
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.lll_16_9:
                resetRatioHighlights();
                ivRatio16x9.setColorFilter(getResources().getColor(R.color.colorAccent));
                tv16x9.setTextColor(getResources().getColor(R.color.colorAccent));
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
        }
    }

    /**
     * A null color filter removes the icon tint, and white is the unselected label color. Every
     * selection calls this before tinting its own pair, so the earlier choice loses its highlight.
     */
    public final void resetRatioHighlights() {
        ivFree.setColorFilter(null);
        ivOriginal.setColorFilter(null);
        ivRatio1x1.setColorFilter(null);
        ivRatio3x4.setColorFilter(null);
        ivRatio4x3.setColorFilter(null);
        ivRatio4x6.setColorFilter(null);
        ivRatio6x4.setColorFilter(null);
        ivRatio9x16.setColorFilter(null);
        ivRatio16x9.setColorFilter(null);

        tvFree.setTextColor(getResources().getColor(R.color.white));
        tvOriginal.setTextColor(getResources().getColor(R.color.white));
        tv1x1.setTextColor(getResources().getColor(R.color.white));
        tv3x4.setTextColor(getResources().getColor(R.color.white));
        tv4x3.setTextColor(getResources().getColor(R.color.white));
        tv4x6.setTextColor(getResources().getColor(R.color.white));
        tv6x4.setTextColor(getResources().getColor(R.color.white));
        tv9x16.setTextColor(getResources().getColor(R.color.white));
        tv16x9.setTextColor(getResources().getColor(R.color.white));
    }
}
