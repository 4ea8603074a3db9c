/*
 * The scaffold's own main screen; the splash ad on return from the background is shown only over
 * it.
 */
package com.pridelor.libbase.appbase.ui;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
