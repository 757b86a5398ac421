package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the frame list and crop screens.
 */
public class BaseActivity extends AppCompatActivity {
}
