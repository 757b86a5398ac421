/*
 * Fills the edit text's glyphs with a tiled image taken from the textures array of drawable
 * resource ids at the tapped position, and marks that choice on the texture adapter. The texture
 * stays until TextColorItemClickListener clears the paint's shader.
 */
package app.textedit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.View;
import android.widget.AdapterView;

import adapters.TextureAdapter;
import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;

public class TextureItemClickListener implements AdapterView.OnItemClickListener {
    public final AddTextActivity activity;
    public final int[] textures;
    public final TextureAdapter adapter;

    public TextureItemClickListener(AddTextActivity activity, int[] textures, TextureAdapter adapter) {
        this.activity = activity;
        this.textures = textures;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawable is decoded again on every tap, and textures[position] must be a valid
        // bitmap resource id.
        Bitmap resultBitmap = BitmapFactory.decodeResource(
                activity.getResources(), textures[position]);
        // REPEAT on both axes tiles the image wherever the text is larger than the bitmap.
        BitmapShader shader = new BitmapShader(
                resultBitmap,
                Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        activity.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The shader replaces the solid text color when the glyphs are drawn.
        activity.editText.getPaint().setShader(shader);
        // selectedPosition is static, so all TextureAdapter instances share it.
        TextureAdapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
