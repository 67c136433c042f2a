/*
 * Lets a member pay an amount by UPI outside the app and then report it: the screen shows a UPI ID
 * and QR code, takes a receipt image and a UTR number, and posts both with the member, amount and
 * transaction IDs from the launching intent. onCreate reads those extras, fills the views from
 * them, then asks the server for UPI details, whose first entry with status "1" replaces the
 * intent's UPI ID and QR. Picking a receipt ends in onActivityResult, which stores the chosen Uri.
 * Submitting copies that Uri into a cache file, uploads it as multipart data and deletes the copy
 * once the call ends.
 */
package com.pelvedor.Activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.UpiDetailsResponse;
import com.pelvedor.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManualPaymentActivity extends AppCompatActivity {

    /**
     * Request codes that let onActivityResult and onRequestPermissionsResult tell their own
     * results apart from others delivered to this activity.
     */
    private static final int PICK_IMAGE_REQUEST = 100;
    private static final int PERMISSION_REQUEST_CODE = 101;

    private Toolbar toolbar;
    private TextView txtManualTitle, txtUpiId, txtFileName, btnSubmitPayment, txtStep3;
    private EditText edtUtrNumber;
    private ImageView btnCopyUpi, imgQrCode;
    private LinearLayout layoutChooseFile;

    private ProgressBar progressBar;
    /**
     * Set only by onActivityResult after a successful pick; submitting is refused while it is
     * still null.
     */
    private Uri selectedImageUri;
    private String memberId;
    private String amount;
    private String transactionId;
    /**
     * Starts as the intent's "upi_id" extra and is overwritten by the server's active entry, so
     * copying and QR generation use whichever value arrived last.
     */
    private String upiId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_payment);

        // Any of these extras may be absent and stay null; setupData skips null or empty values
        // and submitManualPayment replaces null with an empty string.
        memberId = getIntent().getStringExtra("member_id");
        amount = getIntent().getStringExtra("amount");
        transactionId = getIntent().getStringExtra("transaction_id");
        upiId = getIntent().getStringExtra("upi_id");

        initViews();
        setupToolbar();
        // setupData runs before fetchUpiDetails so the intent's UPI ID and a local QR are on
        // screen while the request is pending and remain there if it fails.
        setupData();
        fetchUpiDetails();
        setupListeners();
    }

    private void initViews() {
        progressBar = new ProgressBar(this);
        toolbar = findViewById(R.id.toolbar_manual_payment);
        txtManualTitle = findViewById(R.id.txt_manual_title);
        txtUpiId = findViewById(R.id.txt_upi_id);
        txtFileName = findViewById(R.id.txt_file_name);
        btnSubmitPayment = findViewById(R.id.btn_submit_payment);
        edtUtrNumber = findViewById(R.id.edt_utr_number);
        btnCopyUpi = findViewById(R.id.btn_copy_upi);
        imgQrCode = findViewById(R.id.img_qr_code);
        layoutChooseFile = findViewById(R.id.layout_choose_file);
        txtStep3 = findViewById(R.id.txt_step3);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void setupData() {
        // The amount is written into the text exactly as passed, so an extra of "250" shows "₹250"
        // in both the title and the step 3 line.
        if (amount != null && !amount.isEmpty()) {
            txtManualTitle.setText("Or Send ₹" + amount + " Manually");
            txtStep3.setText("Step 3: Enter amount ₹" + amount + " and complete payment");
        }

        if (upiId != null && !upiId.isEmpty()) {
            txtUpiId.setText(upiId);
            generateQrCode();
        }
    }

    /**
     * Only a successful reply with a true status and a non-null list changes the screen; an HTTP
     * error, a false status or a network failure just closes the dialog and leaves the values from
     * setupData.
     */
    private void fetchUpiDetails() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<UpiDetailsResponse> call = apiConfig.getUpiDetails();

        call.enqueue(new Callback<UpiDetailsResponse>() {
            @Override
            public void onResponse(Call<UpiDetailsResponse> call, Response<UpiDetailsResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body() != null) {
                    UpiDetailsResponse upiResponse = response.body();
                    if (upiResponse.isStatus() && upiResponse.getData() != null) {
                        UpiDetailsResponse.UpiItem activeUpi = null;
                        // Entries are checked in server order and the first with status "1" wins,
                        // so later active entries are ignored.
                        for (UpiDetailsResponse.UpiItem item : upiResponse.getData()) {
                            if (item.getItemStatus() != null && item.getItemStatus().equals("1")) {
                                activeUpi = item;
                                break;
                            }
                        }

                        if (activeUpi != null) {
                            upiId = activeUpi.getUpiId();
                            txtUpiId.setText(upiId);

                            String imageUrl = activeUpi.getUpiImage();
                            if (imageUrl != null && !imageUrl.isEmpty()) {
                                // Strip a leading "./" so the path resolves against BASE_URL
                                if (imageUrl.startsWith("./")) {
                                    imageUrl = imageUrl.substring(2);
                                }
                                // A path of "./uploads/qr.png" becomes "uploads/qr.png" and is
                                // appended straight to BASE_URL, so the server image is shown
                                // instead of a locally built code.
                                String fullImageUrl = AppConfig.BASE_URL + imageUrl;
                                Glide.with(ManualPaymentActivity.this)
                                        .asBitmap()
                                        .load(fullImageUrl)
                                        .into(imgQrCode);
                            } else {
                                // With no server image, a code is built from the server's UPI ID
                                // and the current amount.
                                generateQrCode();
                            }
                        } else {
                            // When no entry has status "1", the UPI ID from the intent is still
                            // kept in upiId for copying, though the label and image no longer show
                            // it.
                            txtUpiId.setText("No active UPI ID found");
                            imgQrCode.setImageResource(R.drawable.logo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UpiDetailsResponse> call, Throwable t) {
                progressBar.hideDiaolg();
            }
        });
    }

    /**
     * Builds a UPI payment link and draws it as a QR bitmap; with an amount of "250" the link ends
     * in "&am=250&cu=INR", and without an amount the "am" part is left out so the payer types it
     * in. Any encoding error is logged and the previous image stays.
     */
    private void generateQrCode() {
        try {
            String upiPaymentString = "upi://pay?pa=" + upiId;
            if (amount != null && !amount.isEmpty()) {
                upiPaymentString += "&am=" + amount;
            }
            upiPaymentString += "&cu=INR";

            BarcodeFormat format = BarcodeFormat.QR_CODE;
            // The requested 512×512 size sets the bitmap size read back from the matrix below.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(upiPaymentString, format, 512, 512);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel, which a two-colour black and white code does not need;
            // each matrix cell maps to one pixel.
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            imgQrCode.setImageBitmap(bmp);
        } catch (Exception e) {
            Log.e("ManualPayment", "QR Code generation failed: " + e.getMessage());
        }
    }

    private void setupListeners() {
        btnCopyUpi.setOnClickListener(v -> {
            // Does nothing while no UPI ID is known, so the clipboard is never set to null or an
            // empty string.
            if (upiId != null && !upiId.isEmpty()) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("UPI ID", upiId);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "UPI ID Copied!", Toast.LENGTH_SHORT).show();
            }
        });

        layoutChooseFile.setOnClickListener(v -> {
            if (checkPermission()) {
                openImagePicker();
            } else {
                requestPermission();
            }
        });

        btnSubmitPayment.setOnClickListener(v -> {
            String utrNumber = edtUtrNumber.getText().toString().trim();
            // Checks run in order receipt, empty UTR, then length, and the first failure stops the
            // submit; a trimmed UTR of 11 characters is rejected, and any string of 12 or more
            // characters passes on to submitManualPayment.
            if (selectedImageUri == null) {
                Toast.makeText(this, "Please upload payment receipt", Toast.LENGTH_SHORT).show();
                return;
            }
            if (utrNumber.isEmpty()) {
                edtUtrNumber.setError("Please enter UTR number");
                return;
            }
            if (utrNumber.length() < 12) {
                edtUtrNumber.setError("Please enter valid 12-digit UTR number");
                return;
            }
            submitManualPayment(utrNumber);
        });
    }

    private boolean checkPermission() {
        // From Android 13 the image picker is opened without a storage check; below that the app
        // must hold READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true; // No storage permission is requested on Android 13+
        } else {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // No runtime permission is requested on Android 13+
            openImagePicker();
        } else {
            // The answer comes back to onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array counts as a denial, so the picker opens only after an explicit
            // grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                Toast.makeText(this, "Permission denied. Cannot select image.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Payment Receipt"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data keeps any previously chosen receipt.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImageUri = data.getData();

            String fileName = getFileName(selectedImageUri);
            txtFileName.setText(fileName);
            txtFileName.setTextColor(ContextCompat.getColor(this, R.color.text_color));
        }
    }

    /**
     * Falls back to "receipt.png" when the Uri is not a content Uri, the query returns no row, or
     * the row has no display-name column; the cursor is closed by try-with-resources in every
     * case.
     */
    private String getFileName(Uri uri) {
        String result = "receipt.png";
        if (uri.getScheme() != null && uri.getScheme().equals("content")) {
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex >= 0) {
                        result = cursor.getString(nameIndex);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Copies the picked content into the app cache in 4096-byte chunks so the upload can work from
     * a File; a null stream or any read or write error returns null, which the caller reports as
     * an unreadable receipt.
     */
    private File getFileFromUri(Uri uri) {
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            if (inputStream == null) return null;
            // The timestamp keeps copies from different submits apart; the name always ends in
            // ".jpg" whatever the source type.
            File tempFile = new File(getCacheDir(), "receipt_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
            return tempFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The copy is made on the calling thread before the request is queued, and the dialog is
     * closed on every exit path: the early return here and both callbacks.
     */
    private void submitManualPayment(String utrNumber) {
        progressBar.showDialog();
        File imageFile = getFileFromUri(selectedImageUri);
        if (imageFile == null) {
            progressBar.hideDiaolg();
            Toast.makeText(this, "Error reading receipt image", Toast.LENGTH_SHORT).show();
            return;
        }

        // The receipt goes in the "receipt_image" form part, declared as image/jpeg to match the
        // cache file's name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);
        MultipartBody.Part receiptImage = MultipartBody.Part.createFormData("receipt_image", imageFile.getName(), requestBody);

        // Missing extras become empty strings so every text part of the multipart body has content
        // to send.
        if (memberId == null) memberId = "";
        if (amount == null) amount = "";
        if (transactionId == null) transactionId = "";

        RequestBody reqMemberId = RequestBody.create(MediaType.parse("text/plain"), memberId);
        RequestBody reqAmount = RequestBody.create(MediaType.parse("text/plain"), amount);
        RequestBody reqTransactionId = RequestBody.create(MediaType.parse("text/plain"), transactionId);
        RequestBody reqPaymentType = RequestBody.create(MediaType.parse("text/plain"), "Manual");
        RequestBody reqUtrNumber = RequestBody.create(MediaType.parse("text/plain"), utrNumber);

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.addMoneyManual(
                reqMemberId,
                reqAmount,
                reqTransactionId,
                reqPaymentType,
                reqUtrNumber,
                receiptImage
        );

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // The cache copy is deleted as soon as the server answers or the call fails, so
                // files do not pile up across repeated submits.
                imageFile.delete();
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();

                    // Either "success" or "true" in any letter case counts as accepted; any other
                    // value, including null, shows the status and the server message instead and
                    // keeps the user here to retry.
                    if (status != null && (status.equalsIgnoreCase("success") || status.equalsIgnoreCase("true"))) {
                        Toast.makeText(ManualPaymentActivity.this, "Manual Payment Request Submitted Successfully!", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(ManualPaymentActivity.this, HomePageActivity.class);
                        // CLEAR_TOP returns to an existing home screen in the stack rather than
                        // stacking another on top, and finish removes this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        String errorMsg = "Failure: " + (status != null ? status : "unknown");
                        if (message != null && !message.isEmpty()) errorMsg += " - " + message;
                        Toast.makeText(ManualPaymentActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(ManualPaymentActivity.this, "Server error: " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                imageFile.delete();
                progressBar.hideDiaolg();
                Toast.makeText(ManualPaymentActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
                Log.e("ManualPayment", "Error: " + t.getMessage());
            }
        });
    }
}
