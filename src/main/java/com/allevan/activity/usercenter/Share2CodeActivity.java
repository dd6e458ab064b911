package com.allevan.activity.usercenter;

/** The QR-code page in its sharing mode: shows the code of the "share" extra. */
public class Share2CodeActivity extends User2DCodeActivity {
}
