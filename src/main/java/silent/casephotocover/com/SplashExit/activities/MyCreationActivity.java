/*
 * Lists the images saved in a folder named after the app on external storage and shows them in a
 * two-column grid, newest path name first. A "no image" layout is shown when nothing qualifies. A
 * button opens FrameListActivity to create a new image, and the back button finishes this screen.
 */
package silent.casephotocover.com.SplashExit.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CreationAdapter;

import common.AppState;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import silent.casephotocover.com.AppContent.Activities.FrameListActivity;
import silent.casephotocover.com.R;

public class MyCreationActivity extends AppCompatActivity {


    /**
     * Static, so the list outlives this activity and is shared with other code. It is cleared at
     * each onCreate so rescans do not append duplicates.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();

    public static LinearLayout noImageLayout;

    public ImageView backButton;

    public CreationAdapter creationAdapter;
    public RecyclerView creationList;

    public TextView createNewButton;

    public TextView titleText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_creation);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        this.backButton = findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.titleText = findViewById(R.id.tv_title);
        String appName = AppState.appName;
        this.titleText.setTypeface(Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf"));

        noImageLayout = (LinearLayout) findViewById(R.id.noimage);
        this.createNewButton = findViewById(R.id.txtcreatenew);



        this.createNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MyCreationActivity.this, FrameListActivity.class), 1020);
            }
        });

        imagePaths.clear();
        // listFiles returns null when the folder does not exist or cannot be read, which takes the
        // "Empty Folder" branch.
        File[] listFile = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/").listFiles();
        if (listFile != null) {
            for (int i = listFile.length - 1; i >= 0; i--) {
                String str = listFile[i].toString();
                File file = new File(str);
                Log.d("" + file.length(), "" + file.length());
                // Files of 1 KB or less are treated as broken images
                if (file.length() <= 1024) {
                    // Such files are skipped and only logged; they stay on disk.
                    Log.e("Invalid Image", "Delete Image");
                } else if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                    imagePaths.add(str);
                }
                System.out.println(str);
            }
            // Sorting and reversing gives descending path order, which makes the reverse loop
            // above irrelevant to the final order.
            Collections.sort(imagePaths);
            Collections.reverse(imagePaths);
        } else {
            System.out.println("Empty Folder");
        }
        // An empty list, from a missing folder or no qualifying files, shows the empty-state
        // layout.
        if (imagePaths.size() == 0) {
            noImageLayout.setVisibility(View.VISIBLE);
        } else {
            noImageLayout.setVisibility(View.GONE);
        }

        this.creationList = (RecyclerView) findViewById(R.id.rv_mycreation);
        this.creationList.setHasFixedSize(true);
        this.creationList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        CreationAdapter creationAdapter = new CreationAdapter(this, imagePaths);
        this.creationAdapter = creationAdapter;
        this.creationList.setAdapter(creationAdapter);
    }


}
