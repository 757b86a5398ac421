/*
 * Screen for styling a piece of text: it binds toolbar buttons, option panels, grids and seek bars
 * from its layout and hands every tap or slide to a separate listener object built with this
 * activity. Those listeners work through the public fields, so the fields are the shared state and
 * are all assigned in onCreate before any input can arrive. Palettes come from resource arrays,
 * font paths from the assets "fonts" folder and patterns from a fixed drawable list. At start
 * every option panel except the font panel is hidden and the first tool icon is highlighted.
 */
package silent.casephotocover.com.AppContent.TextDemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import silent.casephotocover.com.R;
import silent.casephotocover.com.AppContent.Activities.BackPressHelper;

import app.textedit.AlphaSeekBarListener;
import app.textedit.BackgroundColorItemClickListener;
import app.textedit.EditDoneClickListener;
import app.textedit.EditShowClickListener;
import app.textedit.FontItemClickListener;
import app.textedit.KeyboardToggleClickListener;
import app.textedit.ResetClickListener;
import app.textedit.SaveImageClickListener;
import app.textedit.TabFourClickListener;
import app.textedit.TabFiveClickListener;
import app.textedit.TabSixClickListener;
import app.textedit.TabOneClickListener;
import app.textedit.TabThreeClickListener;
import app.textedit.TabTwoClickListener;
import app.textedit.TextColorItemClickListener;
import app.textedit.TextSizeSeekBarListener;
import app.textedit.TextureItemClickListener;
import app.textedit.ShadowToggleClickListener;

import adapters.ColorAdapter;
import adapters.FontAdapter;
import adapters.TextureAdapter;
import adapters.BackgroundColorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

@SuppressLint("Range")
public class AddTextActivity extends AppCompatActivity {
    /**
     * Tool icons bound to i1, i2 and i4 to i7; resetIconColors tints all of them plus shadowIcon
     * white, and a selected one is then tinted with selecter_color.
     */
    public ImageView firstToolIcon, secondToolIcon, doneButton, thirdToolIcon, fourthToolIcon, fifthToolIcon, sixthToolIcon, shadowIcon;
    public EditText editText;
    /**
     * Both arrays are filled in onCreate from resource arrays; textColors feeds both the text
     * color grid and the background grid.
     */
    public int[] rainbowColors, textColors;
    public LinearLayout fontPanel, colorPanel, bgPanel, opacityPanel, editTextContainer, sizePanel, texturePanel;
    public LinearLayout fontButton, colorButton, shadowButton, bgButton, opacityButton, sizeButton, textureButton;
    /**
     * Static, so it is shared by every instance and reassigned on each onCreate; entries hold
     * asset paths such as "fonts/x.ttf" rather than bare file names.
     */
    public static String[] fontNames;
    public GridView fontGrid, colorGrid, bgGrid, textureGrid;
    public SeekBar opacitySeekBar, sizeSeekBar;
    public ImageView closeButton;

    public ImageView editDoneIcon;
    public boolean showPreview = true;

    @Override
    public void onBackPressed() {
        // Back handling is delegated entirely to the helper; super.onBackPressed is not called
        // here.
        BackPressHelper.handleBackPress(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any findViewById below, otherwise each lookup
        // returns null and the listener setup fails.
        setContentView(R.layout.activity_add_text);



        firstToolIcon = (ImageView) findViewById(R.id.i1);
        secondToolIcon = (ImageView) findViewById(R.id.i2);

        thirdToolIcon = (ImageView) findViewById(R.id.i4);
        fourthToolIcon = (ImageView) findViewById(R.id.i5);
        fifthToolIcon = (ImageView) findViewById(R.id.i6);
        sixthToolIcon = (ImageView) findViewById(R.id.i7);

        editTextContainer = (LinearLayout) findViewById(R.id.edittextLL);
        // Taps on the area around the text field go to the keyboard toggle rather than to the
        // field's own listener set further down.
        editTextContainer.setOnClickListener(new KeyboardToggleClickListener(this));

        editText = (EditText) findViewById(R.id.edittext);
        fontButton = (LinearLayout) findViewById(R.id.text_font);
        colorButton = (LinearLayout) findViewById(R.id.text_color);
        shadowButton = (LinearLayout) findViewById(R.id.text_shadow);
        shadowIcon = (ImageView) findViewById(R.id.ic_shadow);
        bgButton = (LinearLayout) findViewById(R.id.text_bg);
        sizeButton = (LinearLayout) findViewById(R.id.text_size);
        opacityButton = (LinearLayout) findViewById(R.id.text_opacity);
        textureButton = (LinearLayout) findViewById(R.id.text_bg_texture);

        fontPanel = (LinearLayout) findViewById(R.id.textfontLL);
        colorPanel = (LinearLayout) findViewById(R.id.textcolorLL);
        bgPanel = (LinearLayout) findViewById(R.id.textbgLL);
        texturePanel = (LinearLayout) findViewById(R.id.textureLL);
        opacityPanel = (LinearLayout) findViewById(R.id.textopacityLL);
        sizePanel = (LinearLayout) findViewById(R.id.textsizeLL);
        fontGrid = (GridView) findViewById(R.id.fontGV);
        colorGrid = (GridView) findViewById(R.id.colorGV);
        bgGrid = (GridView) findViewById(R.id.bgGV);
        textureGrid = (GridView) findViewById(R.id.textureGv);
        opacitySeekBar = (SeekBar) findViewById(R.id.seek_opacity);
        opacitySeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
        sizeSeekBar = (SeekBar) findViewById(R.id.seek_size);
        sizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));

        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(new ResetClickListener(this));

        editDoneIcon = (ImageView) findViewById(R.id.editDone);
        editDoneIcon.setOnClickListener(new EditDoneClickListener(this));

        editText.setOnClickListener(new EditShowClickListener(this));

        doneButton = (ImageView) findViewById(R.id.done);
        doneButton.setOnClickListener(new SaveImageClickListener(this));

        // getColor(i, 0) yields 0 for an entry with no value, so the array length always matches
        // the resource array.
        TypedArray rainbowTypedArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        rainbowColors = new int[rainbowTypedArray.length()];
        for (int i = 0; i < rainbowTypedArray.length(); i++) {
            rainbowColors[i] = rainbowTypedArray.getColor(i, 0);
        }
        // The TypedArray is recycled only after its colors are copied into a plain int array,
        // because it must not be read after recycle.
        rainbowTypedArray.recycle();

        TypedArray textColorTypedArray = getApplication().getResources().obtainTypedArray(R.array.textcolorarr);
        textColors = new int[textColorTypedArray.length()];
        for (int i = 0; i < textColorTypedArray.length(); i++) {
            textColors[i] = textColorTypedArray.getColor(i, 0);
        }
        textColorTypedArray.recycle();
        // The adapter instance is passed to the listener too, so the listener can reach the same
        // adapter the grid shows.
        ColorAdapter colorAdapter = new ColorAdapter(this, textColors);
        colorGrid.setAdapter(colorAdapter);
        colorGrid.setOnItemClickListener(new TextColorItemClickListener(this, colorAdapter));




        try {
            // list returns names relative to the folder, so "a.ttf" becomes "fonts/a.ttf" in the
            // loop below; each call returns a fresh array, so the prefix is never applied twice.
            fontNames = getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // When listing throws on a first creation the field stays null and the font grid gets no
        // adapter or click listener.
        if (fontNames != null) {
            for (int i = 0; i < fontNames.length; i++) {
                fontNames[i] = "fonts/" + fontNames[i];
            }

            FontAdapter fontAdapter = new FontAdapter(AddTextActivity.this, fontNames);
            fontGrid.setAdapter(fontAdapter);
            fontGrid.setOnItemClickListener(new FontItemClickListener(this, fontAdapter));
        }

        BackgroundColorAdapter bgColorAdapter = new BackgroundColorAdapter(this, textColors);
        bgGrid.setAdapter(bgColorAdapter);
        bgGrid.setOnItemClickListener(new BackgroundColorItemClickListener(this, bgColorAdapter));

        // Eleven drawables with nopattern at position 0; the same array goes to the listener so a
        // grid position maps straight to its resource id.
        int[] patternResIds = {
                R.drawable.nopattern, R.drawable.pattern_01, R.drawable.pattern_02,
                R.drawable.pattern_03, R.drawable.pattern_04, R.drawable.pattern_05,
                R.drawable.pattern_06, R.drawable.pattern_07, R.drawable.pattern_08,
                R.drawable.pattern_09, R.drawable.pattern_10};

        TextureAdapter patternAdapter = new TextureAdapter(this, patternResIds);
        textureGrid.setAdapter(patternAdapter);
        textureGrid.setOnItemClickListener(new TextureItemClickListener(this, patternResIds, patternAdapter));

        // The font panel is left as the layout defines it, making it the panel shown first.
        colorPanel.setVisibility(View.GONE);
        bgPanel.setVisibility(View.GONE);
        opacityPanel.setVisibility(View.GONE);
        sizePanel.setVisibility(View.GONE);
        texturePanel.setVisibility(View.GONE);

        // Listener class numbers do not follow button order (font uses TabFive, background uses
        // TabOne), so go by this wiring when changing a tab.
        fontButton.setOnClickListener(new TabFiveClickListener(this));
        colorButton.setOnClickListener(new TabSixClickListener(this));
        bgButton.setOnClickListener(new TabOneClickListener(this));
        shadowButton.setOnClickListener(new ShadowToggleClickListener(this));
        opacityButton.setOnClickListener(new TabTwoClickListener(this));
        sizeButton.setOnClickListener(new TabThreeClickListener(this));
        textureButton.setOnClickListener(new TabFourClickListener(this));

        // The cursor starts hidden; showing it again is left to the listeners.
        editText.setCursorVisible(false);

        // Order matters: all icons are whitened first, then the first one is highlighted; swapping
        // the two calls would leave every icon white.
        resetIconColors();
        firstToolIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.selecter_color));

    }


    /**
     * Static so any activity can call it; hides the soft keyboard using the focused view's window
     * token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocusedView = activity.getCurrentFocus();

        // With nothing focused, a new unattached View stands in so getWindowToken is called on a
        // non-null object.
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears the highlight from all seven tool icons, shadowIcon included; callers then tint the
     * chosen icon with the selection color.
     */
    public void resetIconColors() {
        firstToolIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.white));
        secondToolIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.white));
        shadowIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.white));
        thirdToolIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.white));
        fourthToolIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.white));
        fifthToolIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.white));
        sixthToolIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.white));

    }
}
