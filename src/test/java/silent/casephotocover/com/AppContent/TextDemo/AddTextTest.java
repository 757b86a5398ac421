/*
 * Drives AddTextActivity's tool tabs, grids, sliders and buttons under Robolectric and checks the
 * styling each one puts on the EditText, then the round trip in which saved text comes back to
 * ImageEditingActivity as a sticker. open() also delivers window focus, so focus and soft-keyboard
 * requests act as in a shown window. lit reads whether a tool icon carries the selecter_color
 * tint, tapAndMark clicks a grid cell and reads that cell's redrawn background, and type sends key
 * down and up pairs through the activity to the focused field.
 */
package silent.casephotocover.com.AppContent.TextDemo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import adapters.ColorAdapter;
import adapters.FontAdapter;
import adapters.TextureAdapter;
import app.textedit.TextImageHolder;
import silent.casephotocover.com.AppContent.Activities.ImageEditingActivity;
import silent.casephotocover.com.R;
import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextTest {

    private static AddTextActivity open() {
        return Robolectric.buildActivity(AddTextActivity.class).setup().windowFocusChanged(true).get();
    }

    private static boolean lit(ImageView icon) {
        int colour = icon.getResources().getColor(R.color.selecter_color);
        // PorterDuffColorFilter compares colour and mode, so an icon counts as lit only with a
        // SRC_ATOP tint in selecter_color; no filter, or another colour, reads as unlit.
        return new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP).equals(icon.getColorFilter());
    }

    /** Taps a grid cell and returns the colour its cell is framed in after the redraw. */
    private static int tapAndMark(GridView grid, int position) {
        // The click passes position as both position and id; the looper then runs so the grid has
        // rebuilt its cells before the background at that position is read.
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(getMainLooper()).idle();
        return ((ColorDrawable) grid.getChildAt(position).getBackground()).getColor();
    }

    private static void type(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void opensOnFontPanelAndEditsTheText() {
        AddTextActivity a = open();
        // The font panel is the one open at start, the other five are gone, and only the first
        // tool icon is lit.
        assertEquals(View.VISIBLE, a.fontPanel.getVisibility());
        for (View panel : new View[]{a.colorPanel, a.bgPanel, a.texturePanel, a.opacityPanel, a.sizePanel}) {
            assertEquals(View.GONE, panel.getVisibility());
        }
        assertTrue(lit(a.firstToolIcon));
        assertFalse(lit(a.secondToolIcon));

        InputMethodManager keyboard = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Tapping the container focuses the field and brings up the soft keyboard, so typed keys
        // reach it.
        a.editTextContainer.performClick();
        assertTrue(a.editText.hasFocus());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        type(a, KeyEvent.KEYCODE_H);
        type(a, KeyEvent.KEYCODE_I);
        assertEquals("hi", a.editText.getText().toString());

        // Tapping the field itself shows the done icon and the cursor.
        a.editText.performClick();
        assertEquals(View.VISIBLE, a.editDoneIcon.getVisibility());
        assertTrue(a.editText.isCursorVisible());
        // Done keeps the text but hides the icon, the cursor and the keyboard.
        a.editDoneIcon.performClick();
        assertEquals("hi", a.editText.getText().toString());
        assertEquals(View.GONE, a.editDoneIcon.getVisibility());
        assertFalse(a.editText.isCursorVisible());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // From then on each container tap toggles the keyboard: the first shows it, the second
        // hides it.
        a.editTextContainer.performClick();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        a.editTextContainer.performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void fontTapSetsThatTypefaceAndMarksIt() {
        AddTextActivity a = open();
        assertEquals(4, a.fontGrid.getAdapter().getCount());
        // The test finds the monospace font by its asset path in fontNames, not by a fixed index.
        int mono = Arrays.asList(AddTextActivity.fontNames).indexOf("fonts/DejaVuSansMono.ttf");
        TextPaint paint = a.editText.getPaint();
        // The paint is the field's own object, so it shows later typeface changes; with the
        // opening typeface narrow and wide glyphs measure differently.
        assertNotEquals(paint.measureText("iiii"), paint.measureText("MMMM"), 0.5f);

        int mark = tapAndMark(a.fontGrid, mono);
        // Under a monospace typeface four narrow and four wide glyphs measure the same width.
        assertEquals(paint.measureText("iiii"), paint.measureText("MMMM"), 0.01f);
        // FontAdapter keeps the selection in a static field, unlike ColorAdapter's per-instance
        // field below.
        assertEquals(mono, FontAdapter.selectedPosition);
        assertEquals(a.getResources().getColor(R.color.selecter_color), mark);
    }

    @Test
    public void colourTapsColourTextHintOrBackgroundAndMarkEachGrid() {
        AddTextActivity a = open();
        int selected = a.getResources().getColor(R.color.selecter_color);
        a.colorButton.performClick();
        assertEquals(12, a.colorGrid.getAdapter().getCount());
        // A colour cell sets both text colour and hint colour to the same entry of textColors.
        assertEquals(selected, tapAndMark(a.colorGrid, 3));
        assertEquals(a.textColors[3], a.editText.getCurrentTextColor());
        assertEquals(a.textColors[3], a.editText.getCurrentHintTextColor());

        a.bgButton.performClick();
        // The background grid draws on the same textColors array and sets a ColorDrawable
        // background on the field.
        assertEquals(selected, tapAndMark(a.bgGrid, 5));
        assertEquals(a.textColors[5], ((ColorDrawable) a.editText.getBackground()).getColor());
        assertEquals(a.textColors[3], a.editText.getCurrentTextColor());
        // Picking a background leaves the text colour and the colour grid's own selection at 3, so
        // the two grids keep separate selections.
        assertEquals(3, ((ColorAdapter) a.colorGrid.getAdapter()).selectedPosition);
    }

    @Test
    public void textureTapPaintsTheTextAndAColourTapRemovesIt() {
        AddTextActivity a = open();
        a.textureButton.performClick();
        // The texture grid has 11 cells; a texture goes on the text as a BitmapShader on the
        // field's paint.
        assertEquals(11, a.textureGrid.getAdapter().getCount());
        assertEquals(a.getResources().getColor(R.color.selecter_color), tapAndMark(a.textureGrid, 2));
        assertTrue(a.editText.getPaint().getShader() instanceof BitmapShader);
        assertEquals(2, TextureAdapter.selectedPosition);

        a.colorButton.performClick();
        // The colour click runs with a null view, so its handler works from position alone.
        a.colorGrid.performItemClick(null, 1, 1);
        // A colour tap takes the shader off, so the plain colour shows instead of the texture.
        assertNull(a.editText.getPaint().getShader());
        assertEquals(a.textColors[1], a.editText.getCurrentTextColor());
    }

    @Test
    public void eachTabShowsItsOwnPanelAndLightsItsOwnIcon() {
        AddTextActivity a = open();
        // The four arrays run in parallel: tab i goes with panel i, icon i and label i, with the
        // font tab last.
        LinearLayout[] tabs = {a.colorButton, a.bgButton, a.opacityButton, a.sizeButton, a.textureButton, a.fontButton};
        LinearLayout[] panels = {a.colorPanel, a.bgPanel, a.opacityPanel, a.sizePanel, a.texturePanel, a.fontPanel};
        ImageView[] icons = {a.secondToolIcon, a.thirdToolIcon, a.fourthToolIcon, a.fifthToolIcon, a.sixthToolIcon, a.firstToolIcon};
        String[] labels = {"Colour", "Background", "Opacity", "Size", "Texture", "Font"};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            assertSame(tabs[i], icons[i].getParent());
            // Each tab holds its icon and has its label as child 1.
            assertEquals(labels[i], ((TextView) tabs[i].getChildAt(1)).getText().toString());
            for (int j = 0; j < tabs.length; j++) {
                // After each tab tap exactly its own panel is visible and its own icon lit; the
                // label names the failing tab.
                assertEquals(labels[j], i == j ? View.VISIBLE : View.GONE, panels[j].getVisibility());
                assertEquals(labels[j], i == j, lit(icons[j]));
            }
        }

        a.opacitySeekBar.setProgress(51);
        // Opacity progress maps to alpha as progress / 255, so 51 gives 0.2.
        assertEquals(0.2f, a.editText.getAlpha(), 0.001f);
        a.sizeSeekBar.setProgress(90);
        // Size progress is the text size in pixels as it stands, so 90 gives 90.
        assertEquals(90f, a.editText.getTextSize(), 0.001f);
    }

    @Test
    public void shadowTurnsOnAndTheSecondTapTurnsItOff() {
        AddTextActivity a = open();
        a.shadowButton.performClick();
        // The first tap sets a shadow radius of 5 and lights the shadow icon while unlighting the
        // font icon; the second sets the radius back to 0.
        assertEquals(5f, a.editText.getShadowRadius(), 0f);
        assertTrue(lit(a.shadowIcon));
        assertFalse(lit(a.firstToolIcon));
        a.shadowButton.performClick();
        assertEquals(0f, a.editText.getShadowRadius(), 0f);
    }

    @Test
    public void closeLeavesWithoutResultAndBackLeaves() {
        AddTextActivity a = open();
        a.editText.setText("unsaved");
        a.closeButton.performClick();
        assertTrue(a.isFinishing());
        // Close finishes with RESULT_CANCELED even with text typed, so nothing is handed back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        AddTextActivity b = open();
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    @Test
    public void saveWithAnEmptyFieldToastsAndStays() {
        AddTextActivity a = open();
        a.doneButton.performClick();
        // With an empty field the done button toasts and the screen stays open.
        assertEquals("Please Enter Something !!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void savedTextComesBackToTheEditorAsATextSticker() {
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        editor.findViewById(R.id.text).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AddTextActivity.class.getName(), started.intent.getComponent().getClassName());

        // The text screen is built from the intent the editor itself started, so the result goes
        // back against that request.
        AddTextActivity a = Robolectric.buildActivity(AddTextActivity.class, started.intent).setup().get();
        a.editText.setText("Hello");
        a.bgGrid.performItemClick(null, 3, 3);
        a.opacitySeekBar.setProgress(128);
        // Idling lets layout give the field its final size before it is measured.
        shadowOf(getMainLooper()).idle();
        int w = a.editText.getWidth(), h = a.editText.getHeight();
        a.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        Bitmap saved = TextImageHolder.savedBitmap;
        assertEquals(w, saved.getWidth());
        assertEquals(h, saved.getHeight());
        // The saved bitmap is the field's size, and its corner pixel is the background colour as
        // it stands: the 128 opacity is not applied at this step.
        assertEquals(a.textColors[3], saved.getPixel(1, 1));

        // Taking RESULT_OK makes the editor rebuild TextImageHolder.savedBitmap at twice the width
        // and height, so pixel (2, 2) matches (1, 1) of the saved one.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null);
        StickerView sticker = editor.currentSticker;
        // The new text sticker sits on top as the layer's last child and is in edit mode.
        assertSame(sticker, editor.stickerLayer.getChildAt(editor.stickerLayer.getChildCount() - 1));
        assertTrue(sticker.isSelected());
        Bitmap shown = TextImageHolder.savedBitmap;
        assertEquals(2 * w, shown.getWidth());
        assertEquals(2 * h, shown.getHeight());
        assertEquals(Color.red(a.textColors[3]), Color.red(shown.getPixel(2, 2)), 2);
        // After the round trip the 128 opacity is applied to the pixels' alpha, within 1, while
        // red stays within 2 of the background colour.
        assertEquals(128, Color.alpha(shown.getPixel(2, 2)), 1);
    }

    @Test
    public void textStickerHandlesSelectBringToTopAndDelete() {
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        Intent request = new Intent(editor, AddTextActivity.class);
        // The request code 111 lets receiveResult match this request when the results are handed
        // back.
        editor.startActivityForResult(request, 111);
        StickerView[] stickers = new StickerView[2];
        for (int i = 0; i < 2; i++) {
            // Each round gets a new 40x20 bitmap, so the two stickers don't share one.
            TextImageHolder.savedBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
            stickers[i] = editor.currentSticker;
        }
        shadowOf(getMainLooper()).idle();
        StickerView first = stickers[0];
        assertFalse(first.isSelected());
        // The 80x40 sticker bitmap sits centred in the sticker view at its own size.
        float left = (first.getWidth() - 80) / 2f, top = (first.getHeight() - 40) / 2f;

        // Touches here go straight to the sticker view, not through the layer; the bitmap's centre
        // puts the first sticker in edit mode.
        touch(first, left + 40, top + 20);
        assertTrue(first.isSelected());
        assertFalse(stickers[1].isSelected());
        assertSame(first, editor.currentSticker);

        // The top-right corner of the bitmap brings the sticker to the top: last in stickerViews
        // and last child of the layer.
        touch(first, left + 80, top);
        assertSame(first, editor.stickerViews.get(1));
        assertSame(first, editor.stickerLayer.getChildAt(editor.stickerLayer.getChildCount() - 1));

        // The top-left corner deletes the sticker from the layer and from stickerViews.
        touch(first, left, top);
        assertEquals(-1, editor.stickerLayer.indexOfChild(first));
        assertFalse(editor.stickerViews.contains(first));
    }

    private static void touch(View view, float x, float y) {
        // A plain single-pointer DOWN and UP at one point, with no looper idle between them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}
