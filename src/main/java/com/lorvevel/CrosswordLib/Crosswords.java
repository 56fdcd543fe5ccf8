package com.lorvevel.CrosswordLib;

import android.support.v7.app.AppCompatActivity;

/**
 * The puzzle list: the screen that Splash opens.
 */
public class Crosswords extends AppCompatActivity {
}
