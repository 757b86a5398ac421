/*
 * Drives the frame list, crop and editor screens under Robolectric with real native graphics, so
 * crops are checked pixel by pixel against a photo whose colours record their own coordinates. The
 * screens pass data through ButtonStyleUtils and intent extras, so cropScreen sets bitmap before
 * launching. The tests cover picking a photo, the ratio buttons, rotation, handing the crop to the
 * editor, and how the frame can be dragged and resized.
 */
package silent.casephotocover.com.AppContent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;

import java.time.Duration;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import silent.casephotocover.com.R;
import utils.ButtonStyleUtils;

/**
 * NATIVE mode draws and reads pixels for real, which assertPixel needs; one test switches back to
 * LEGACY for the bitmap size hints it relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameCropTest {

    /** A 200x100 photo whose pixel (x, y) is rgb(x, y, 0). */
    private static Bitmap photo() {
        // Every value fits in a channel, since x runs to 199 and y to 99. Example: a cropped pixel
        // rgb(50, 0, 0) came from source (50, 0).
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                b.setPixel(x, y, Color.rgb(x, y, 0));
            }
        }
        return b;
    }

    private static CropImageActivity cropScreen() {
        // Must be set before the activity is built: the crop screen shows this photo, which gives
        // the 2:1 starting frame, and frameId is carried on to the editor.
        ButtonStyleUtils.bitmap = photo();
        Intent intent = new Intent().putExtra("frameId", R.drawable.frame3);
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    private static float ratio(CropImageView view) {
        return view.frameRect.width() / view.frameRect.height();
    }

    private static void touch(CropImageView view, float x, float y, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static void assertPixel(Bitmap b, int x, int y, int srcX, int srcY) {
        // The colour must match exactly, so any scaling or filtering of the crop fails this check.
        assertEquals(Color.rgb(srcX, srcY, 0), b.getPixel(x, y));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void frameListOpensPickerAndSendsPickedPhotoToCrop() {
        FrameListActivity activity = Robolectric.buildActivity(FrameListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_frames);
        assertTrue(list.getAdapter() instanceof AlphaInAnimationAdapter);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Tapping the third frame records its position and opens the system picker with request
        // code 1.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, ButtonStyleUtils.selectedPosition);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Robolectric's MediaStore decodes a picked uri to a bitmap of the size hinted for it.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The 200x300 hint makes the decoded photo taller than it is wide, so the sizes below can
        // only come from the picked uri.
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, 200, 300);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(200, ButtonStyleUtils.bitmap.getWidth());
        assertEquals(300, ButtonStyleUtils.bitmap.getHeight());
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // Position 2 maps to frame3, which the crop screen receives as frameId.
        assertEquals(R.drawable.frame3, crop.getIntExtra("frameId", 0));
        // A pick whose photo can't be read leaves the user on the frame list.
        shadow.clearNextStartedActivities();
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Somthing went wrong", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachRatioButtonSetsItsModeAndMovesHighlight() {
        CropImageActivity activity = cropScreen();
        CropImageView view = activity.cropImageView;
        int accent = activity.getResources().getColor(R.color.colorAccent);
        // Free mode is highlighted at launch, and the frame has the photo's own 2:1 ratio.
        assertEquals(accent, activity.tvFree.getCurrentTextColor());
        assertEquals(2f, ratio(view), 0.01f);

        int[] buttons = {R.id.lll_Original, R.id.lll_1_1, R.id.lll_3_4, R.id.lll_4_3, R.id.lll_4_6,
                R.id.lll_6_4, R.id.lll_9_16, R.id.lll_16_9, R.id.lll_free};
        TextView[] labels = {activity.tvOriginal, activity.tv1x1, activity.tv3x4, activity.tv4x3,
                activity.tv4x6, activity.tv6x4, activity.tv9x16, activity.tv16x9, activity.tvFree};
        // Original and free both give 2, the photo's 200/100; each other value is the label's
        // width over height, such as 9/16 = 0.5625.
        float[] ratios = {2f, 1f, 3 / 4f, 4 / 3f, 4 / 6f, 6 / 4f, 9 / 16f, 16 / 9f, 2f};
        TextView previous = activity.tvFree;
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(accent, labels[i].getCurrentTextColor());
            // Only one label is in the accent colour at a time: the one clicked just before turns
            // white.
            assertEquals(Color.WHITE, previous.getCurrentTextColor());
            assertEquals(ratios[i], ratio(view), 0.01f);
            previous = labels[i];
        }
    }

    @Test
    public void rotateButtonsTurnPhotoAQuarterThroughAnimation() {
        CropImageActivity activity = cropScreen();
        CropImageView view = activity.cropImageView;
        activity.findViewById(R.id.buttonRotateRight).performClick();
        // isRotating stays true until one second of looper time lets the animation finish.
        assertTrue(view.isRotating);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(view.isRotating);
        assertEquals(90f, view.angle, 0f);
        // After a quarter turn the photo is 100x200, so the frame's ratio is 0.5 and the crop is
        // 100 wide by 200 high.
        assertEquals(0.5f, ratio(view), 0.01f);
        Bitmap turned = view.getCroppedBitmap();
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());
        // A clockwise turn brings the bottom-left source pixel (0, 99) to the top-left corner.
        assertPixel(turned, 0, 0, 0, 99);

        activity.findViewById(R.id.buttonRotateLeft).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, view.angle, 0f);
        activity.findViewById(R.id.buttonRotateLeft).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The angle adds up instead of wrapping: 0 minus 90 is -90, not 270.
        assertEquals(-90f, view.angle, 0f);
        // A counterclockwise quarter turn puts the top-right source pixel (199, 0) at the
        // top-left.
        assertPixel(view.getCroppedBitmap(), 0, 0, 199, 0);
    }

    @Test
    public void doneHandsCroppedPhotoAndChosenFrameToEditor() {
        CropImageActivity activity = cropScreen();
        activity.findViewById(R.id.lll_1_1).performClick();
        activity.findViewById(R.id.buttonDone).performClick();
        Bitmap cropped = ButtonStyleUtils.defaultBitmap;
        assertEquals(100, cropped.getWidth());
        // 1:1 on a 200x100 photo: the largest square fits the height, so it is 100 by 100.
        assertEquals(100, cropped.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), next.getComponent().getClassName());

        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, next).setup().get();
        ImageView photo = editor.findViewById(R.id.gallery_img);
        // assertSame: the editor must show the very bitmap the crop screen stored, not a copy.
        assertSame(cropped, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        ImageView frame = editor.findViewById(R.id.frame_img);
        assertEquals(R.drawable.frame3, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cropHoldsExactlyThePixelsInsideTheFrame() {
        CropImageView view = cropScreen().cropImageView;
        view.setCropMode(CropImageView.CropMode.SQUARE);
        Bitmap square = view.getCroppedBitmap();
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        // The square starts centred, since (200 - 100) / 2 = 50, so its corners map to source (50,
        // 0) and (149, 99).
        assertPixel(square, 0, 0, 50, 0);
        assertPixel(square, 99, 99, 149, 99);
    }

    @Test
    public void frameMovesAndResizesOnlyWithinPhotoKeepingRatio() {
        CropImageView view = cropScreen().cropImageView;
        view.setCropMode(CropImageView.CropMode.SQUARE);
        // Dragging the middle by -1000 in each direction moves the frame without resizing it, and
        // it stops at the photo's top-left corner.
        touch(view, view.frameRect.centerX(), view.frameRect.centerY(), -1000, -1000);
        Bitmap moved = view.getCroppedBitmap();
        assertEquals(100, moved.getWidth());
        assertPixel(moved, 0, 0, 0, 0);

        // Pulling the bottom-right corner in by half the width keeps the square: 100 becomes 50 on
        // both sides.
        touch(view, view.frameRect.right, view.frameRect.bottom, -view.frameRect.width() / 2, 0);
        assertEquals(1f, ratio(view), 0.01f);
        assertEquals(50, view.getCroppedBitmap().getWidth());
        // Pulled far out, the square grows only until its height meets the photo's 100 pixels.
        touch(view, view.frameRect.right, view.frameRect.bottom, 5000, 5000);
        assertEquals(1f, ratio(view), 0.01f);
        assertEquals(100, view.getCroppedBitmap().getHeight());

        view.setCustomRatio(16, 9);
        touch(view, view.frameRect.left, view.frameRect.top, view.frameRect.width() / 3, 0);
        assertEquals(16 / 9f, ratio(view), 0.01f);

        // Switching to free brings back the 2:1 frame, so halving its width gives a square; pulled
        // out again, it stops at the whole 200x100 photo.
        view.setCropMode(CropImageView.CropMode.FREE);
        touch(view, view.frameRect.right, view.frameRect.bottom, -view.frameRect.width() / 2, 0);
        assertEquals(1f, ratio(view), 0.01f);
        touch(view, view.frameRect.right, view.frameRect.bottom, 5000, 5000);
        Bitmap grown = view.getCroppedBitmap();
        assertEquals(200, grown.getWidth());
        assertEquals(100, grown.getHeight());
    }
}
