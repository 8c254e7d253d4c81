/*
 * Shows one package passed in through the starting intent and lets the user buy it by dialing its
 * code. onCreate copies the intent extras into fields, and the click listeners read them later.
 * The package name is shown in a font loaded from assets, and the flag image is fetched by URL
 * through ImageLoader. The buy button opens a confirmation dialog, and its positive button starts
 * a phone call to the code held in key.
 */
package com.valbevio.taiapp.tairingtonedtac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class SingleItemView extends Activity {
    /**
     * These fields are filled only in onCreate from intent extras and are null when an extra is
     * missing.
     */
    String package_name;
    String monery;
    String day;
    String all_about;
    String key;
    String flag;
    /**
     * Built as a field initializer with this activity as context, so it exists before onCreate
     * runs.
     */
    ImageLoader imageLoader = new ImageLoader(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singleitemview);
        // Retrieve the package data passed with the starting intent
        Intent i = getIntent();
        package_name = i.getStringExtra("package_name");
        monery = i.getStringExtra("monery");
        day = i.getStringExtra("day");
        all_about = i.getStringExtra("all_about");
        // USSD code dialed to buy the package
        key = i.getStringExtra("key");
        flag = i.getStringExtra("flag");
        // Locate the TextViews in singleitemview.xml
        TextView txtpackage = findViewById(R.id.txtpackage);
        TextView txt5 = findViewById(R.id.textView5);

        // The font is loaded from the app's assets, so the file must be packaged there or creation
        // fails.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "NKF2.ttf");

        txt5.setTypeface(typeFace);

        Button BuyPackage = findViewById(R.id.button_buy);

        // One builder serves every click: each click sets the title, message and both buttons
        // again, then shows a new dialog.
        final AlertDialog.Builder aDlg = new AlertDialog.Builder(this);
        BuyPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDlg.setTitle("\u1010\u1062\u1004\u103a\u1087\u101e\u1062\u1086\u1019\u1062\u1086");
                // package_name is read when the button is clicked, and a null value is joined into
                // the message as the text null.
                aDlg.setMessage("\u101e\u1030\u1078\u101d\u103a\u1088\u1010\u1031\u101c\u102f\u1010\u103a\u1087\u1075\u1082\u1062\u1019\u103a\u1038\u1022\u107c\u103a\u1078\u102d\u102f\u101d\u103a\u1088\u101d\u1083\u1088"+ package_name +"\n \u1078\u1086\u1088\u1022\u1019\u103a\u1087\u1022\u1019\u103a\u1087\u1078\u1086\u1088 ?");
                // add a button
                aDlg.setNegativeButton("\u1022\u1019\u103a\u1087\u1078\u1086\u1088", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // Only this button places the call; the other one just closes the dialog.
                aDlg.setPositiveButton("\u1078\u1086\u1088\u101a\u101d\u103a\u1089", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri.encode("#");
                        Uri.encode("*");
                        // Encode the code so a '#' is not cut off as a URI fragment
                        String buy_rington ="tel:"+Uri.encode(key);
                        // ACTION_CALL dials at once without the dialer's confirmation and needs
                        // the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse(buy_rington);
                        intent.setData(data);
                        startActivity(intent);
                        // The toast appears right after the call intent is sent, without waiting
                        // for the call's outcome.
                        Toast.makeText(SingleItemView.this, "\u101c\u102f\u1010\u103a\u1087\u1015\u107c\u103a\u1076\u1085\u1019\u103a\u1089\u101c\u1085\u1015\u103a\u1088\u101a\u101d\u103a\u1089\u1076\u1083\u1088", Toast.LENGTH_LONG).show();

                    }
                });
                aDlg.show();
            }
        });

        // Locate the ImageView in singleitemview.xml
        ImageView imgflag = findViewById(R.id.flag);
        // Set results to the TextViews
        txtpackage.setText(package_name);

        typeFace = Typeface.createFromAsset(getAssets(), "NKF2.ttf");
        // The package name gets the same asset font as txt5.
        txtpackage.setTypeface(typeFace);

        // Passes flag images URL into ImageLoader.class
        imageLoader.DisplayImage(flag, imgflag);
    }
}
