/*
 * Drives ImageEditingActivity under Robolectric and checks its photo, frame, sticker, effect,
 * adjust, text, reset and save behaviour through real touch and click dispatch. Every test starts
 * from editor(), which seeds the shared ButtonStyleUtils bitmaps and frame before the activity is
 * built, so the activity's setup reads a known photo. The gesture helpers build multi-pointer
 * MotionEvents and send them through dispatchTouchEvent, then run the main looper so posted clicks
 * and redraws land before any assertion. The read-back helpers tell which item a strip marks,
 * which frame drawable is shown and which colour matrix filters the photo.
 */
package silent.casephotocover.com.AppContent.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.textedit.ColorMatrixUtils;
import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;
import silent.casephotocover.com.AppContent.Utilities.HorizontalListView;
import silent.casephotocover.com.R;
import silent.casephotocover.com.SplashExit.activities.ShareActivity;
import sticker.StickerView;
import utils.ButtonStyleUtils;

/**
 * Native graphics mode gives bitmaps, canvases and decoded JPEGs real pixel values, which the
 * colour-matrix checks and the saved-picture pixel checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingTest {

    /** Opens the editor as the crop screen leaves it: a 200x100 cropped photo and frame3. */
    private static ImageEditingActivity editor() {
        // Both statics point at one 200x100 bitmap, so the photo shown at open and the one reset
        // restores are the same instance, and the reset test asserts exactly that identity.
        ButtonStyleUtils.defaultBitmap = ButtonStyleUtils.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Grey has equal red, green and blue, so a warm tint from an effect, or a red handle left
        // in a saved picture, stands out against a neutral base.
        ButtonStyleUtils.defaultBitmap.eraseColor(Color.GRAY);
        // The frame strip is indexed from 0, so frame3 is the item the frame test expects marked
        // at position 2.
        ButtonStyleUtils.defaultFrameRes = R.drawable.frame3;
        // setup() runs the lifecycle through resume and makes the activity visible, so its views
        // are laid out and have the sizes the touch coordinates rely on.
        ImageEditingActivity a = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch event with one pointer per (x, y) pair. */
    private static MotionEvent event(int action, float... xy) {
        // The floats are read as (x, y) pairs; integer division drops an odd trailing value, so 5
        // floats give 2 pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0..count-1 in order, so the same finger keeps its id across the
            // DOWN, POINTER_DOWN and MOVE events of a pinch.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times are 0, meta and button state are 0, precision is 1 on both axes, and device,
        // edge flags, source and flags are 0; only action, pointers and coordinates vary.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Down at (x, y), move to and up at (toX, toY); answers whether a view took the touch. */
    private static boolean drag(View view, float x, float y, float toX, float toY) {
        // Only the DOWN's return value is reported, because it says whether any view claimed the
        // gesture; the MOVE and UP follow to whichever view took the DOWN.
        boolean taken = view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, toX, toY));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toX, toY));
        // Idling after the UP lets a click or selection the view posted run before the caller
        // asserts.
        idle();
        return taken;
    }

    private static boolean tap(View view, float x, float y) {
        // A tap is a drag of zero distance, so down, move and up all land on the same point.
        return drag(view, x, y, x, y);
    }

    private static void tapItem(HorizontalListView list, int position) {
        View item = list.getChildAt(position);
        // The item's horizontal centre and the strip's vertical middle go through the list's own
        // touch dispatch, so the list's tap-to-item path runs, not a direct item click.
        tap(list, (item.getLeft() + item.getRight()) / 2f, list.getHeight() / 2f);
    }

    private static void click(ImageEditingActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static boolean marked(HorizontalListView list, int position) {
        Drawable background = list.getChildAt(position).getBackground();
        // An item counts as marked only when its background is a ColorDrawable in selecter_color;
        // unmarked items must also carry a ColorDrawable for the cast to hold.
        return ((ColorDrawable) background).getColor() == list.getResources().getColor(R.color.selecter_color);
    }

    private static void assertFrame(ImageEditingActivity a, int resId) {
        // Each getDrawable call returns a new drawable, but drawables from one resource share the
        // constant state Resources caches, so comparing states tells which frame is shown.
        assertSame(a.getResources().getDrawable(resId).getConstantState(), a.frameImage.getDrawable().getConstantState());
    }

    /**
     * The matrix is 4x5 in row-major order, 20 floats; entries 0-4 build red output, 5-9 green,
     * 10-14 blue. The cast needs a filter, so callers use this only after an effect or slider set
     * one.
     */
    private static float[] matrixOf(ImageEditingActivity a) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) a.galleryImage.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void photoUnderFrameDragsZoomsAndATouchOnThePictureHidesPanels() {
        // At open the photo wraps the very seeded bitmap, frame3 is shown, and the frame has a
        // higher child index than the photo, so it draws over it.
        ImageEditingActivity a = editor();
        assertSame(ButtonStyleUtils.defaultBitmap, ((BitmapDrawable) a.galleryImage.getDrawable()).getBitmap());
        assertFrame(a, R.drawable.frame3);
        assertTrue(a.mainLayout.indexOfChild(a.frameImage) > a.mainLayout.indexOfChild(a.galleryImage));

        click(a, R.id.sticker);
        tapItem(a.stickerList, 0);
        assertEquals(View.VISIBLE, a.stickerList.getVisibility());
        assertTrue(a.currentSticker.isSelected());
        // (5, 5) lies in the band above the photo, away from the sticker.
        assertTrue(a.galleryImage.getTop() > 10);
        // A tap on mainLayout outside photo and sticker both hides the sticker strip and takes the
        // sticker out of edit mode.
        tap(a.mainLayout, 5, 5);
        assertEquals(View.GONE, a.stickerList.getVisibility());
        assertFalse(a.currentSticker.isSelected());

        // The photo follows the finger: moving from (50, 40) to (80, 60) gives translation 80-50 =
        // 30 and 60-40 = 20.
        drag(a.galleryImage, 50, 40, 80, 60);
        assertEquals(30f, a.galleryImage.getTranslationX(), 0.01f);
        assertEquals(20f, a.galleryImage.getTranslationY(), 0.01f);
        View photo = a.galleryImage;
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 50));
        // Pointer index 1 shifted into the action's index bits marks the second finger landing 40
        // px right of the first.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 50, 140, 50));
        // The fingers move from 40 px to 80 px apart, so the span ratio 80 / 40 = 2 becomes the
        // scale on both axes.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 50, 180, 50));
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(2f, photo.getScaleY(), 0.01f);
    }

    @Test
    public void frameStripMarksTheOpeningFrameAndATapShowsAndMarksAnother() {
        ImageEditingActivity a = editor();
        // The strip is open from the start with all 15 frames, and only the opening frame's item
        // is marked.
        assertEquals(View.VISIBLE, a.frameList.getVisibility());
        assertEquals(15, a.frameList.getAdapter().getCount());
        assertTrue(marked(a.frameList, 2));
        assertFalse(marked(a.frameList, 4));

        // Strip position n shows frame n+1, so position 4 is frame5; the mark moves, leaving a
        // single marked item.
        tapItem(a.frameList, 4);
        assertFrame(a, R.drawable.frame5);
        assertTrue(marked(a.frameList, 4));
        assertFalse(marked(a.frameList, 2));
    }

    @Test
    public void stickersTakeEditModeMoveLiftTransformAndDelete() {
        ImageEditingActivity a = editor();
        click(a, R.id.sticker);
        // The sticker strip lists 25 stickers, and each tap on an item adds one more sticker to
        // the layer.
        assertEquals(25, a.stickerList.getAdapter().getCount());
        tapItem(a.stickerList, 0);
        // Adding a second sticker moves edit mode to it and takes it from the first.
        tapItem(a.stickerList, 1);
        StickerView first = (StickerView) a.stickerViews.get(0);
        StickerView second = (StickerView) a.stickerViews.get(1);
        assertFalse(first.isSelected());
        assertTrue(second.isSelected());

        View layer = a.stickerLayer;
        // New stickers are placed at the layer's centre, so (cx, cy) is the middle of both
        // stickers before any move.
        float cx = layer.getWidth() / 2f, cy = layer.getHeight() / 2f;
        // h is half the sticker1 bitmap width; the test takes the untransformed sticker as a
        // square of side 2h around the centre, with its handles at the corners.
        float h = BitmapFactory.decodeResource(a.getResources(), R.drawable.sticker1).getWidth() / 2f;
        // The second moves right, so a tap on the centre reaches the first, which takes edit mode.
        drag(layer, cx, cy, cx + 80, cy);
        // tap returns true here because a sticker under the point claimed the DOWN.
        assertTrue(tap(layer, cx, cy));
        assertTrue(first.isSelected());
        assertFalse(second.isSelected());
        assertSame(first, a.currentSticker);

        // Top-right handle: the first comes above the second, in the layer and in the list.
        tap(layer, cx + h, cy - h);
        // With two stickers, child index 1 and list index 1 are the top, so the layer's order and
        // stickerViews stay in step.
        assertSame(first, a.stickerLayer.getChildAt(1));
        assertSame(first, a.stickerViews.get(1));

        // Bottom-right handle from (h, h) to (0, 2h): scaled by 1.41 and turned 45 degrees, the
        // square becomes a diamond reaching 2h along the axes.
        assertFalse(tap(layer, cx - 1.8f * h, cy));
        // The handle moves from distance √2·h to 2h from the centre, a ratio of 2 / 1.41 = 1.41,
        // and from 45 to 90 degrees below the horizontal, a 45 degree turn.
        drag(layer, cx + h, cy + h, cx, cy + 2 * h);
        assertTrue(tap(layer, cx - 1.8f * h, cy));
        // The point (-1.2h, 1.2h) has |x| + |y| = 2.4h, past the diamond's edge at 2h, so it
        // misses even after the turn.
        assertFalse(tap(layer, cx - 1.2f * h, cy + 1.2f * h));

        // Top-left handle, now at the diamond's top: delete.
        tap(layer, cx, cy - 2 * h);
        // Deletion removes the sticker from both the layer and stickerViews, leaving only the
        // second.
        assertEquals(1, a.stickerLayer.getChildCount());
        assertEquals(1, a.stickerViews.size());
    }

    @Test
    public void effectsFilterThePhotoAndTheFirstShowsItAsItIs() {
        ImageEditingActivity a = editor();
        click(a, R.id.effect);
        HorizontalListView effects = a.effectList;
        // The strip holds 19 effects, and at open the first item is marked.
        assertEquals(19, effects.getAdapter().getCount());
        assertTrue(marked(effects, 0));

        tapItem(effects, 2);
        assertTrue(marked(effects, 2));
        assertFalse(marked(effects, 0));
        // Grey comes out warm: red above green above blue.
        float[] m = matrixOf(a);
        // For a grey input the three inputs are equal, so each output channel scales by the sum of
        // its first three row coefficients; the offsets at 4, 9 and 14 are left out.
        float r = m[0] + m[1] + m[2], g = m[5] + m[6] + m[7], b = m[10] + m[11] + m[12];
        assertTrue(r > g && g > b);

        tapItem(effects, 0);
        // The first effect takes the filter off altogether, not an identity matrix, so
        // getColorFilter returns null.
        assertNull(a.galleryImage.getColorFilter());
        assertTrue(marked(effects, 0));
    }

    @Test
    public void adjustSlidersFilterThePhotoWithAllFourValues() {
        ImageEditingActivity a = editor();
        click(a, R.id.brightness);
        assertEquals(View.VISIBLE, a.adjustLayout.getVisibility());
        // Opening the adjust panel alone sets no filter; only a slider change does.
        assertNull(a.galleryImage.getColorFilter());
        SeekBar[] bars = {a.brightnessSeek, a.contrastSeek, a.saturationSeek, a.hueSeek};
        // 10 is each bar's starting progress, which the reset test also expects. The values change
        // one bar at a time: after step i, bars 0..i hold 30, 40, 50, 60 and the rest stay at 10.
        int[] values = {10, 10, 10, 10};
        for (int i = 0; i < 4; i++) {
            values[i] = 30 + 10 * i;
            bars[i].setProgress(values[i]);
            ColorMatrix expected = new ColorMatrix();
            ((ColorMatrixColorFilter) ColorMatrixUtils.createColorFilter(values[0], values[1], values[2], values[3])).getColorMatrix(expected);
            assertArrayEquals(expected.getArray(), matrixOf(a), 1e-4f);
        }
        ColorMatrix soft = new ColorMatrix();
        ((ColorMatrixColorFilter) ColorMatrixUtils.createColorFilter(0, -50, 0, 0)).getColorMatrix(soft);
        // With contrast -50 and the other three at 0, the red-to-red coefficient is exactly 0.5,
        // which pins the scale createColorFilter uses for a negative contrast.
        assertEquals(0.5f, soft.getArray()[0], 1e-4f);
    }

    @Test
    public void textOpensTheTextScreenAndBackLeaves() {
        ImageEditingActivity a = editor();
        click(a, R.id.text);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddTextActivity.class.getName(), started.intent.getComponent().getClassName());
        // The text screen is started for a result with request code 111, the same code the
        // text-sticker test uses when it hands a result back.
        assertEquals(111, started.requestCode);
        click(a, R.id.iv_back);
        // The back icon finishes the editor with no confirmation step.
        assertTrue(a.isFinishing());
    }

    @Test
    public void resetAsksNoKeepsEverythingYesPutsBackTheOpeningState() {
        ImageEditingActivity a = editor();
        // Each kind of state is changed once: frame position 3 (frame4), one sticker, effect 3 and
        // brightness 60.
        tapItem(a.frameList, 3);
        click(a, R.id.sticker);
        tapItem(a.stickerList, 0);
        click(a, R.id.effect);
        tapItem(a.effectList, 3);
        a.brightnessSeek.setProgress(60);

        click(a, R.id.iv_reset);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button leaves all four changes in place.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, a.stickerLayer.getChildCount());
        assertNotNull(a.galleryImage.getColorFilter());
        assertFrame(a, R.drawable.frame4);
        assertEquals(60, a.brightnessSeek.getProgress());

        click(a, R.id.iv_reset);
        // The positive button restores the opening state: no stickers, no filter, the seeded
        // bitmap instance, frame3 and every slider back at 10.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, a.stickerLayer.getChildCount());
        assertTrue(a.stickerViews.isEmpty());
        assertNull(a.galleryImage.getColorFilter());
        assertSame(ButtonStyleUtils.defaultBitmap, ((BitmapDrawable) a.galleryImage.getDrawable()).getBitmap());
        assertFrame(a, R.drawable.frame3);
        for (SeekBar bar : new SeekBar[]{a.brightnessSeek, a.contrastSeek, a.hueSeek, a.saturationSeek}) {
            assertEquals(10, bar.getProgress());
        }
    }

    @Test
    public void saveWritesTheFramedPictureAsStampedJpegAndOpensShare() throws Exception {
        ImageEditingActivity a = editor();
        click(a, R.id.sticker);
        tapItem(a.stickerList, 0);
        click(a, R.id.iv_save);

        // Pictures go to a folder named after the app_name string under external storage, and only
        // one file must be there after a single save.
        File folder = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name));
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        File file = files[0];
        // The name is eight digits, an underscore, six digits and .jpg; the file name doubles as
        // the failure message.
        assertTrue(file.getName(), file.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        // The static savedImagePath holds the same absolute path, so the next screen can find the
        // file.
        assertEquals(file.getAbsolutePath(), ImageEditingActivity.savedImagePath);
        byte[] jpeg = Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The picture is the size of mainLayout, the whole editing area with frame and stickers,
        // not the 200x100 photo.
        assertEquals(a.mainLayout.getWidth(), saved.getWidth());
        assertEquals(a.mainLayout.getHeight(), saved.getHeight());
        // The sticker shows at the centre; it left edit mode first, so its corner shows the grey
        // photo, not the red delete handle.
        Bitmap sticker = BitmapFactory.decodeResource(a.getResources(), R.drawable.sticker1);
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // A tolerance of 24 per channel absorbs JPEG loss when the centre pixel is compared with
        // one sample of the sticker.
        assertEquals(Color.red(sticker.getPixel(32, 32)), Color.red(centre), 24);
        assertEquals(Color.green(sticker.getPixel(32, 32)), Color.green(centre), 24);
        // This is the top-left corner of the sticker's own bounds when it sits centred in the
        // picture: (width - stickerWidth) / 2 on each axis.
        int corner = saved.getPixel((saved.getWidth() - sticker.getWidth()) / 2, (saved.getHeight() - sticker.getHeight()) / 2);
        // Grey keeps red about equal to green, while the red delete handle would push red well
        // above green.
        assertEquals(Color.green(corner), Color.red(corner), 24);

        // After writing, the editor broadcasts a media-scan request for the file's URI and then
        // starts ShareActivity.
        Intent scan = shadowOf(a.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveThatCannotWriteStaysWithAToast() throws Exception {
        ImageEditingActivity a = editor();
        File folder = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name));
        // Only the parent is made, so the plain file written next takes the folder's path.
        folder.getParentFile().mkdirs();
        // A file where the folder should be: the folder can't be made, nor the picture written.
        Files.write(folder.toPath(), new byte[0]);
        click(a, R.id.iv_save);
        // A failed save starts no screen and shows the "Somthing went wrong" toast.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Somthing went wrong", ShadowToast.getTextOfLatestToast());
    }
}
