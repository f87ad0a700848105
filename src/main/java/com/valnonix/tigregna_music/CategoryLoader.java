/*
 * Builds a fixed category list and the navigation drawer footer actions inside a given view. The
 * constructor looks up the recycler view, lays it out vertically with dividers and turns off its
 * nested scrolling. It then fills the list and wires the footer rows, keeping view and context for
 * the click handlers. Each footer action calls MainActivity.instance().closeNavigationDrawer()
 * only after a startActivity call has returned without throwing. The categories are built in code
 * rather than loaded from anywhere.
 */
package com.valnonix.tigregna_music;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valnonix.tigregna_music.adapter.CategoryAdapter;
import com.valnonix.tigregna_music.objects.Categorys;

import java.util.ArrayList;
import java.util.List;

public class CategoryLoader {
     RecyclerView recyclerView;
     CategoryAdapter categoryAdapter;

    private boolean isJsonCached = false;

    private LinearLayout linearLayoutNetworkError;
    private ProgressBar progressBar;
    private View view;
    private Context context;
    /**
     * Holds the last toast shown so that showToastMessage can cancel it before showing a new one.
     */
    Toast toast;

    public CategoryLoader(View view, Context context){
        this.view = view;
        this.context = context;

        // Everything after this depends on the layout holding a recycleViewCategory view; a
        // missing id leaves recyclerView null and the next line throws.
        recyclerView = view.findViewById(R.id.recycleViewCategory);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        loadRecycleView();

        loadNavFooterMenu();


    }


    /**
     * Cancels any toast still on screen first, so repeated calls replace the message rather than
     * queue behind it.
     */
    private void showToastMessage(String message){
        if (toast != null){
            toast.cancel();
        }

        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    private void loadNavFooterMenu(){
        try {

            view.findViewById(R.id.linearLayoutNavRate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        String package_appname = context.getPackageName();
                        try {
                            // The market: URI targets the store app directly; when nothing handles
                            // it, ActivityNotFoundException sends the user to the store's web page
                            // instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_appname)));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_appname)));
                        }
                        // Reached only if one of the two launches succeeded, so a failed launch
                        // leaves the drawer open.
                        MainActivity.instance().closeNavigationDrawer();
                    }catch (Exception e){}
                }
            });

            view.findViewById(R.id.linearLayoutNavShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        String str = context.getResources().getString(R.string.app_name);
                        i.putExtra(Intent.EXTRA_SUBJECT, str);
                        // The subject holds just the app name, and the body adds a store link
                        // built from this package name, e.g.
                        // "...details?id=com.valnonix.tigregna_music".
                        str = "\nLet me recommend you " + str + " application\n\n";
                        str = str + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                        i.putExtra(Intent.EXTRA_TEXT, str);
                        // The chooser asks the user for the target app each time; the drawer
                        // closes only after the chooser has started.
                        context.startActivity(Intent.createChooser(i, "Share via..."));
                        MainActivity.instance().closeNavigationDrawer();
                    }catch (Exception e){

                    }
                }
            });

            view.findViewById(R.id.linearLayoutAbout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // An explicit intent naming the About class, so no intent matching is
                        // involved.
                        context.startActivity(new Intent(context, About.class));
                        MainActivity.instance().closeNavigationDrawer();
                    }catch (Exception e){

                    }
                }
            });

        }catch (Exception e){


        }
    }


    private void loadRecycleView() {
        try {

            // The list is rebuilt on each call and handed to a new adapter, so no entries carry
            // over from an earlier call.
            List<Categorys> list = new ArrayList<>();



            // All 23 entries pass "1" as the first argument and empty strings as the third and
            // fourth, so they differ only in the second and fifth strings; the adapter receives
            // them in this add order.
            list.add(new Categorys("1", "ትግርኛ ሙዚቃ", "", "", "new tigrigna music"));

            list.add(new Categorys("1", "አማርኛ ሙዚቃ", "", "", "Amharic new Music"));

            list.add(new Categorys("1", "ኤርትራ ሙዚቃ", "", "", "eritrea new Music"));

            list.add(new Categorys("1", "ትግርኛ ዜና", "", "", "tigiregna News ትግርኛ ዜና"));

            list.add(new Categorys("1", "አማርኛ ዜና", "", "", "Amharic News አማርኛ ዜና"));

            list.add(new Categorys("1", "ስፖርት ዜና", "", "", "Amharic Sport አማርኛ ዜና"));

            list.add(new Categorys("1", "ትግርኛ ድራማ", "", "", "new tigrigna drama"));

            list.add(new Categorys("1", "የአማርኛ ፊልም", "", "", "Amharic new movies"));

            list.add(new Categorys("1", "የቤተሰብ ጨዋታ", "", "", "Yebeteseb Chewata የቤተሰብ ጨዋታ"));

            list.add(new Categorys("1", "ሰይፉ በኢቢኤስ", "", "", "Seifu on ebs new"));

            list.add(new Categorys("1", "እንተዋወቃለን ወይ", "", "", "እንተዋወቃለን ወይ /Sunday with EBS"));

            list.add(new Categorys("1", "ርዕዮት Reyot", "", "", "ርዕዮት Reyot"));

            list.add(new Categorys("1", "Helen Show", "", "", "Helen show new"));

            list.add(new Categorys("1", "Tizetachen on EBS", "", "", "Tizetachen on EBS"));

            list.add(new Categorys("1", "አስቂኝ ቀልድ", "", "", "ethiopian comedy video አስቂኝ ቀልድ"));

            list.add(new Categorys("1", "jossy in the house show", "", "", "jossy in the house show new"));

            list.add(new Categorys("1", "ምንልታዘዝ ድራማ", "", "", "ምንልታዘዝ ድራማ Min litazez new"));

            list.add(new Categorys("1", "ዘመን ድራማ", "", "", "Zemen Drama ዘመን ድራማ"));

            list.add(new Categorys("1", "ደርሶ መልስ ድራማ", "", "", "Derso Melese Drama ደርሶ መልስ ድራማ"));

            list.add(new Categorys("1", "ሰንሰለት ድራማ", "", "", "Senselet Drama ሰንሰለት ድራማ"));

            list.add(new Categorys("1", "ትርታ ድራማ", "", "", "Tireta Drama ትርታ ድራማ"));

            list.add(new Categorys("1", "ሞጋቾች ድራማ", "", "", "Mogachoch Drama ሞጋቾች ድራማ"));

            list.add(new Categorys("1", "ቃና ድራማ", "", "", "Kana film ቃና ድራማ"));




            // Setting the adapter last means the recycler stays empty if any constructor call
            // above throws.
            categoryAdapter = new CategoryAdapter(context, list);
            recyclerView.setAdapter(categoryAdapter);

        } catch (Exception e) {
            // A failure shows as a short toast of the exception message instead of propagating out
            // of the constructor.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
