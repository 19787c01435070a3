/*
 * Shows the CMS detail content on one screen. onCreate binds the TextViews and the ImageView and
 * builds the Retrofit service. It then either fetches the content or, when no network is active,
 * shows a dialog whose Ok button closes the activity. getData sends the POST asynchronously; on a
 * successful HTTP reply it stores the content in the shared data field and passes it to setData,
 * which fills the views and starts the image load. clickPhone and clickMap read that same data
 * field, so they do nothing until a reply has arrived.
 */
package org.beltenex.beltenex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    TextView callTxt, locationTxt, header_three_txt, txt_dav_one, txt_dav_two, txt_dav_three, txt_dav_four,
            txt_matter, txt_dav_five, txt_daily_heading, txt_daily_text, txt_monday_heading, txt_monday_text;

    DataModel model;
    /**
     * Set only from a successful reply. It stays null before that and after failures, which is
     * what both click handlers test.
     */
    DataModel.ResponseData data;
    ImageView img;

    ApiInterface mApiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        callTxt = findViewById(R.id.callTxt);
        locationTxt = findViewById(R.id.locationTxt);
        header_three_txt = findViewById(R.id.header3Txt);
        txt_dav_one = findViewById(R.id.txt_dav_one);
        txt_dav_two = findViewById(R.id.txt_dav_two);
        txt_dav_three = findViewById(R.id.txt_dav_three);
        txt_dav_four = findViewById(R.id.txt_dav_four);
        txt_matter = findViewById(R.id.txt_matter);
        txt_dav_five = findViewById(R.id.txt_dav_five);
        txt_daily_heading = findViewById(R.id.txt_daily_heading);
        txt_daily_text = findViewById(R.id.txt_daily_text);
        txt_monday_heading = findViewById(R.id.txt_monday_heading);
        txt_monday_text = findViewById(R.id.txt_monday_text);
        img = findViewById(R.id.imageView);
        // Built before the network check so that getData can use it. create turns the ApiInterface
        // declaration into a callable service on the client's Retrofit instance.
        mApiService = ApiClient.getClient().create(ApiInterface.class);

        if (isNetworkConnected()) {
            getData();
        } else {
            // With no active network, no request is made, and Ok closes the activity.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("Please check your network connection")
                    .setTitle("Warning!")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogInterface, int i) {

                            finish();

                        }
                    });
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        }

    }

    private void getData() {
        Call<DataModel> modelCall = mApiService.getData();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, which is why setData can update views directly.
        modelCall.enqueue(new Callback<DataModel>() {
            @Override
            public void onResponse(Call<DataModel> call, Response<DataModel> response) {
                // Only HTTP codes 200 to 299 count. For any other code the views stay empty and
                // data stays null.
                if (response.isSuccessful()) {
                    model = response.body();
                    Log.i("response", String.valueOf(response.body().getResponseData()));
                    // The content is kept in a field so the click handlers can later reach the
                    // contact and map values.
                    data = model.getResponseData();

                    setData(data);
                }
            }

            @Override
            public void onFailure(Call<DataModel> call, Throwable t) {
                // Network and conversion errors only reach the log; the user sees no message.
                Log.e("response", t.toString());
            }
        });
    }

    private void setData(DataModel.ResponseData mData) {

        // Covers a successful reply whose responseData key was absent, leaving every view as laid
        // out.
        if (mData != null) {
            callTxt.setText(mData.getAcContact());
            // Fields that may hold markup go through fromHtml, so "<b>Main St</b>" is shown as
            // "Main St". The plain heading and time fields are set as-is.
            header_three_txt.setText(fromHtml(mData.getAcAddress()));
            txt_dav_one.setText(mData.getDaveningHeading());
            txt_dav_two.setText(mData.getDaveningTime1());
            txt_dav_three.setText(mData.getDaveningTime2());
            txt_dav_four.setText(mData.getDaveningTime3());
            txt_matter.setText(fromHtml(mData.getDaveningText()));
            txt_dav_five.setText(fromHtml(mData.getClassHeading()));
            txt_daily_heading.setText(mData.getDailyHeading());
            txt_daily_text.setText(fromHtml(mData.getDailyText()));
            txt_monday_heading.setText(fromHtml(mData.getMondayHeading()));
            txt_monday_text.setText(fromHtml(mData.getMondayText()));

            // Picasso fetches the image asynchronously and places it into img once loaded.
            Picasso.with(this)
                    .load(mData.getBottomImage())
                    .into(img);
        }
    }

    /** A missing HTML field gives null, which setText shows as empty. */
    private static String fromHtml(String html) {
        // Html.fromHtml parses the markup into styled text, and toString keeps only its
        // characters, dropping the styling.
        return html == null ? null : Html.fromHtml(html).toString();
    }

    public void clickPhone(View v) {
        // Ignores taps until a reply has set data.
        if (data == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // A contact of "555 0100" gives the URI tel:555 0100. ACTION_DIAL opens the dialer with
        // that number filled in but does not place the call.
        intent.setData(Uri.parse("tel:" + data.getAcContact()));
        startActivity(intent);
    }

    public void clickMap(View v) {
        // Unlike clickPhone, this also returns when the map value is absent, because Uri.parse
        // needs a non-null string.
        if (data == null || data.getAcMap() == null) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(data.getAcMap()));
        startActivity(i);
    }

    @SuppressWarnings("deprecation")
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Treats any active network as connected; onCreate uses the result to choose between
        // fetching and warning. getActiveNetworkInfo is deprecated on newer API levels, which the
        // annotation suppresses.
        return cm.getActiveNetworkInfo() != null;
    }
}
