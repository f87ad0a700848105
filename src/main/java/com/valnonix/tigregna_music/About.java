/*
 * Shows the about screen and turns three rows of its layout into links to social profiles.
 * onCreate inflates the layout before wiring the click listeners, because the listeners are
 * attached to views found in it. The Facebook and Instagram rows prefer the installed app and fall
 * back to a web page when the package is missing or disabled. The Telegram row opens an https
 * invite link with a plain ACTION_VIEW intent. The home button finishes the activity.
 */
package com.valnonix.tigregna_music;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

public class About extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);



        // Must run after setContentView, because findViewById returns null until a layout is set.
        loadSocialMediaProfile();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // android.R.id.home is the action bar's home/up button; finishing returns to the activity
        // below in the back stack, and returning true marks the event handled.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void loadSocialMediaProfile(){
        try {
            findViewById(R.id.linearLayoutFacebook).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        OpenFacebookPage();
                    }catch (Exception e){

                    }
                }
            });

            findViewById(R.id.linearLayoutInstagram).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        try{
                            // isAppEnabled is false both when the package is not installed and
                            // when it is disabled, so either case goes straight to the web
                            // profile.
                            if(!isAppEnabled("com.instagram.android")){
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + "example.profile")));
                                return;
                            }
                            Intent i=new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("http://instagram.com/_u/" + "example.profile"));
                            // Pinning the package targets only that app; if it has no matching
                            // activity, startActivity throws ActivityNotFoundException and the
                            // catch below opens the web profile instead.
                            i.setPackage("com.instagram.android");
                            startActivity(i);

                        }catch (ActivityNotFoundException e){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + "example.profile")));
                        }
                    }catch (Exception x){

                    }
                }
            });

            findViewById(R.id.linearLayoutTelegram).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/joinchat/ExampleInviteCode")));
                    }catch (Exception e){

                    }
                }
            });

        }catch (Exception e){

        }
    }


    protected void OpenFacebookPage() throws PackageManager.NameNotFoundException {

        String facebookUrl = "https://m.facebook.com/" + "examplepage";
        String facebookUrlScheme = "fb://page/" + "examplepage";

        try {

            // getApplicationInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into the web URL; an installed but disabled app also gets the web
            // URL.
            ApplicationInfo applicationInformation = this.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            if (applicationInformation.enabled) {
                int versionCode = this.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                // newer Facebook apps open the page by its numeric id
                if (versionCode >= 3002850) {
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + "100000000000000")));
                } else {
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrlScheme)));
                }
            } else {
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl))); //normal web url
        }
    }


    /**
     * Reports whether the package is installed and enabled; any lookup failure, including a
     * missing package, yields false.
     */
    private boolean isAppEnabled(String packageName) {
        try {
            ApplicationInfo app = this.getPackageManager().getApplicationInfo(packageName, 0);
            return app.enabled;
        }catch (Exception e){

        }
        return false;
    }

}
