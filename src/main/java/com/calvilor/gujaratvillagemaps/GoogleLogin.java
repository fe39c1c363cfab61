/*
 * Signs a user in with Google, then registers them with the app's backend before opening
 * MainActivity. onCreate sends the user straight to MainActivity when the main preferences already
 * hold an "id". Otherwise the sign-in button launches the Google sign-in intent, and
 * onActivityResult passes the account's email and display name to showalert. showalert opens a
 * form that checks the name, mobile number and connectivity, then calls callsignup. A "user
 * Registered" reply stores the returned id, email and mobile, and those stored keys are what let
 * later launches skip this screen.
 */
package com.calvilor.gujaratvillagemaps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLogin extends AppCompatActivity {

    /**
     * Main preferences; a stored "id" key marks a finished registration and is checked in
     * onCreate.
     */
    SharedPreferences sp;
    private GoogleSignInOptions gso;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code that onActivityResult matches to recognise the result of the sign-in intent.
     */
    private static final int RC_SIGN_IN = 123;
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_login);

        sp = getSharedPreferences(utils.MAIN_PREF_NAME, MODE_PRIVATE);

        // A stored id means registration already succeeded on an earlier run, so sign-in is
        // bypassed.
        if (sp.contains("id")) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }

        // Asks for an ID token for the web client id resource and for the email, which showalert
        // later displays and callsignup sends.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle.
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

            }
        }).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();

        // Built once here and reused for every sign-up request: callsignup shows it and the
        // response's onFinish dismisses it.
        progressDialog = DialogHelper.showdialog(this);

        findViewById(R.id.signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    /**
     * email is shown in a plain TextView and sent as given, while un only prefills the editable
     * name field; setCancelable(false) keeps back presses and outside touches from closing the
     * form.
     */
    private void showalert(final String email, String un) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.regdia, null);
        builder.setView(v);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        final EditText uname = v.findViewById(R.id.editText1);
        final EditText umob = v.findViewById(R.id.editText2);
        TextView uemail = v.findViewById(R.id.editText3);

        uemail.setText(email);
        uname.setText(un);

        v.findViewById(R.id.reg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                String s1 = uname.getText().toString();
                String s2 = umob.getText().toString();

                // Only lengths are checked: the name needs at least 5 characters and the mobile at
                // least 10, so "98765" fails and any 10-character text passes.
                if (!s1.equals("") && (s1.length() >= 5)) {
                    if (!s2.equals("") && (s2.length() >= 10)) {

                        // Skips the request when there is no active connected network and shows an
                        // explanatory dialog instead.
                        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        if(activeNetwork!=null && activeNetwork.isConnected()){
                            callsignup(email,s1,s2);
                        }else {

                            showAlertDialog(GoogleLogin.this, "No Internet Connection",
                                    "Your device doesn't have mobile internet", false);

                        }

                    } else {
                        umob.setError("You must have 10 digit in your mobile no.");
                    }
                } else {
                    uname.setError("Username must be of 5 characters");
                }
            }
        });

    }
    /**
     * status chooses the icon (true gives the success drawable, false the fail one); the empty OK
     * handler relies on the button's default dismissal.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);


        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Posts the registration form to the apurl resource plus "newSignUp.php" and finishes into
     * MainActivity on success.
     */
    private void callsignup(final String email, final String un, final String umob) {

        progressDialog.show();

        AsyncHttpClient c = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile", umob);
        params.put("first", un);
        params.put("emailid", email);
        // The push token comes from separate "DeviceToken" preferences and is sent as an empty
        // string when none was stored.
        String tok = this.getSharedPreferences("DeviceToken", Context.MODE_PRIVATE).getString("token", "");
        params.put("gcmRegID", tok);
        // The password is always sent empty, since sign-in identity comes from the Google account.
        params.put("password", "");
        params.put("appname", getResources().getString(R.string.app_name));
        c.post(getResources().getString(R.string.apurl) + "newSignUp.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("resdata", response.toString());
                try {
                    // Only the exact text "user Registered" counts as success. A missing "res" key
                    // or an empty "data" array throws JSONException and leads to the "Please try
                    // Again" toast.
                    if (response.getString("res").equals("user Registered")) {
                        JSONObject obj = response.getJSONArray("data").getJSONObject(0);

                        // These keys are the ones onCreate reads; apply writes them
                        // asynchronously.
                        sp.edit().putString("id", obj.getString("id")).putString("email", email).putString("mobile", umob).apply();
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                        Toast.makeText(GoogleLogin.this, "Welcome", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GoogleLogin.this, "There is some Error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(GoogleLogin.this, "Please try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void signIn() {
        // The intent comes from the client built in onCreate; its result returns through
        // onActivityResult tagged with RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in fails or is cancelled; then only a stack
            // trace is logged and no registration form appears.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                showalert(account.getEmail(), account.getDisplayName());
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                e.printStackTrace();
            }
        }
    }
}
