/*
 * Shows the maps for one district and taluka in a three-column grid, filling it first from a
 * cached response and then from the server. onCreate reads the "district" and "taluka" extras,
 * builds entries from JSON cached under their concatenation, and posts both to getmaps.php. A
 * response whose maps and price parse rebuilds ar, overwrites the cache and attaches a new
 * CustomAdapter. Each entry's map URL is decoded with EncryptDecrypt and flagged by
 * DbFile.checkdownloaded. Tapping a cell loads an interstitial ad, then opens Map_Webview with the
 * entry, district, taluka and price once the ad closes or fails to load.
 */
package com.calvilor.gujaratvillagemaps;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapData extends AppCompatActivity {

    RecyclerView list;
    /**
     * Backing list for CustomAdapter, which reads this field at bind time; it is rebuilt whole
     * rather than edited in place.
     */
    private ArrayList<pojo> ar;
    private InterstitialAd interstitialAd;
    /**
     * Taken from the intent extras and forwarded to Map_Webview as "d" and "t".
     */
    private String dist,talk;
    /**
     * Set from the response's "price" field and forwarded to Map_Webview with each tapped map.
     */
    String price;
      Dialog progressDialog;
    private AdView mAdView;
    /**
     * Cache key formed by joining district and taluka, e.g. "D1" + "T1" gives "D1T1"; a missing
     * extra joins in as the text "null".
     */
    String spname="";

    /**
     * Overlay shown from a tap until the interstitial loads, closes or fails.
     */
    private LinearLayout loading;
    private SharedPreferences cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_data);
        // One interstitial per screen, reloaded on every tap.
        interstitialAd=new InterstitialAd(MapData.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialadid));
        loading=findViewById(R.id.loading);
        ar=new ArrayList<>();
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        list = findViewById(R.id.list);
        AsyncHttpClient c = new AsyncHttpClient();
        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getApplicationContext(),3,GridLayoutManager.VERTICAL,false);
        list.setLayoutManager(gridLayoutManager);
        progressDialog = DialogHelper.showdialog(MapData.this);
        // Stays up until the cached list is built or the network request finishes.
        progressDialog.show();
        spname=getIntent().getStringExtra("district")+getIntent().getStringExtra("taluka");

        RequestParams p = new RequestParams();
        cache=getSharedPreferences(utils.CACHE_PREF_NAME,MODE_PRIVATE);
        dist=getIntent().getStringExtra("district");
        talk=getIntent().getStringExtra("taluka");
        p.put("dist", dist);
        p.put("talk", talk);


        // Show the cached list first; the network response below replaces it
        if(cache.contains(spname)){
            // The cached value is a full earlier server response; if it fails to parse, the error
            // is only logged and the network reply fills the list later.
            try {
                JSONObject res=new JSONObject(cache.getString(spname,""));
                JSONArray json=res.getJSONArray("maps");
                DbFile file=new DbFile(getApplicationContext());
                for(int i=0;i<json.length();i++){
                    // Downloaded state decides between a real thumbnail and the placeholder, and
                    // is passed on as "bool".
                    boolean b=file.checkdownloaded(json.getJSONObject(i).getString("name"));
                    // Map URLs arrive XOR-encrypted as hex
                    ar.add(new pojo(json.getJSONObject(i).getString("name"), EncryptDecrypt.decryptStringWithXORFromHex(json.getJSONObject(i).getString("map"),"XOR_KEY_PLACEHOLDER"),b));
                }
                progressDialog.dismiss();
                // price is read before the adapter is set, so a cached response lacking it leaves
                // the cached list unshown.
                price=res.getString("price");
                CustomAdapter adapter = new CustomAdapter();
                list.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        c.post(getResources().getString(R.string.url) + "getmaps.php", p, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                progressDialog.dismiss();

                // A fresh list replaces the cached entries rather than appending to them.
                ar =new ArrayList<>();
                DbFile file=new DbFile(getApplicationContext());
                try {
                    JSONArray json = response.getJSONArray("maps");

                    for(int j=0;j<json.length();j++) {

                        boolean b=file.checkdownloaded(json.getJSONObject(j).getString("name"));
                        ar.add(new pojo(json.getJSONObject(j).getString("name"), EncryptDecrypt.decryptStringWithXORFromHex(json.getJSONObject(j).getString("map"),"XOR_KEY_PLACEHOLDER"),b));

                    }

                    price=response.getString("price");
                    // Saved only after the maps and price were parsed, so the next visit's cache
                    // holds a response that parsed.
                    cache.edit().putString(spname,response.toString()).apply();
                    CustomAdapter adapter = new CustomAdapter();
                    list.setAdapter(adapter);
                } catch (JSONException e) {

                    e.printStackTrace();

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Also runs on failure, so the dialog never outlives the request.
                progressDialog.dismiss();
            }
        });

        mAdView = findViewById(R.id.adView);
        // The test device id marks this device for test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("3E33978611B3C54E6178EC79314334BC")
                .build();
        mAdView.loadAd(adRequest);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow simply closes this screen.
        if (item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the title, thumbnail and clickable root of one maprow cell.
     */
    private class Viewholder extends RecyclerView.ViewHolder{

        TextView title;
        ImageView image;
        LinearLayout root;

        public Viewholder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title);
            image=itemView.findViewById(R.id.image);
            root=itemView.findViewById(R.id.root);

        }
    }
    private class CustomAdapter extends RecyclerView.Adapter<Viewholder>{

        @NonNull
        @Override
        public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Viewholder(getLayoutInflater().inflate(R.layout.maprow,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull Viewholder holder, int position) {
            final pojo p = ar.get(position);
            holder.title.setText(p.getName());
            // Downloaded maps load a thumbnail from their decoded URL, others show the gujarat
            // drawable; both are resized to 100x150.
            if(p.isIsdownloaded()){
                Picasso.get()
                        .load(p.getUrl())
                        .resize( 100,150)
                        .into( holder.image);
            }else {
                Picasso.get()
                        .load(R.drawable.gujarat)
                        .resize( 100,150).into( holder.image);
            }
            // Each tap reloads the ad and replaces the listener, so the listener opens the entry p
            // that was tapped last.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("3E33978611B3C54E6178EC79314334BC")
                            .build();
                    interstitialAd.loadAd(adRequest);
                    loading.setVisibility(View.VISIBLE);
                    interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Navigation waits for the ad: the map opens in onAdClosed, not here.
                            interstitialAd.show();
                            loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(new Intent(getApplicationContext(),Map_Webview.class)
                                    .putExtra("url",p.getUrl())
                            .putExtra("text",p.getName())
                                    .putExtra("bool",p.isIsdownloaded())
                                    .putExtra("d",dist)
                                    .putExtra("t",talk)
                                    .putExtra("price",price));
                            loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // If the ad cannot load, the map opens at once with the same extras,
                            // so reaching it never depends on an ad.
                            startActivity(new Intent(getApplicationContext(),Map_Webview.class)
                                    .putExtra("url",p.getUrl())
                                    .putExtra("text",p.getName())
                                    .putExtra("bool",p.isIsdownloaded())
                                    .putExtra("d",dist)
                                    .putExtra("t",talk)
                                    .putExtra("price",price));
                            loading.setVisibility(View.GONE);
                        }
                    });


                }
            });

        }


        @Override
        public int getItemCount() {
            // Counts whichever list ar holds at call time, cached or freshly loaded.
            return ar.size();
        }
    }
}
