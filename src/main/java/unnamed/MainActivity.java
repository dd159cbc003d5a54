package unnamed;

import androidx.activity.ComponentActivity;

/** The app's launcher activity, host of its snackbars, dialogs and permission requests. */
public class MainActivity extends ComponentActivity {}
