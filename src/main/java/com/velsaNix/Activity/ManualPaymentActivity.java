/*
 * Lets a member pay an amount to a UPI ID by hand and then report it with a receipt image and a
 * UTR number. onCreate reads the member id, amount, transaction id and UPI ID from the launching
 * intent and shows them with a locally generated UPI QR code. It then asks the server for UPI
 * details, and when an active entry comes back it replaces the ID and QR with the server's values.
 * The member picks a receipt through the system content picker, with a storage permission step
 * below Android 13. Submit copies the receipt into the cache, posts it as a multipart request and
 * returns to the home page on success.
 */
package com.velsaNix.Activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.UpiDetailsResponse;
import com.velsaNix.R;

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
     * Request codes let onActivityResult and onRequestPermissionsResult tell their own replies
     * apart from any others delivered to this activity.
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
     * Values from the launching intent; any of them may be null. upiId is later overwritten by the
     * server's active entry, and submit replaces a null memberId, amount or transactionId with an
     * empty string in place.
     */
    private String memberId;
    private String amount;
    private String transactionId;
    private String upiId;
    /**
     * Set only by a successful pick in onActivityResult; while it is null, submit stops with a
     * toast before any upload.
     */
    private Uri selectedImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_payment);

        // Get data from intent
        memberId = getIntent().getStringExtra("member_id");
        amount = getIntent().getStringExtra("amount");
        transactionId = getIntent().getStringExtra("transaction_id");
        upiId = getIntent().getStringExtra("upi_id");

        // Order matters: views must be bound before setupData writes to them, and setupData runs
        // before the network call so the intent's UPI ID and a generated QR stay visible until the
        // server answers, or for good if it doesn't.
        initViews();
        setupToolbar();
        setupData();
        fetchUpiDetails(); // Fetch UPI details from API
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
        // When the amount is missing or empty, the layout's own title and step 3 texts stay as
        // they are. Example: amount "250" gives "Or Send ₹250 Manually".
        if (amount != null && !amount.isEmpty()) {
            txtManualTitle.setText("Or Send \u20b9" + amount + " Manually");
            txtStep3.setText("Step 3: Enter amount \u20b9" + amount + " and complete payment");
        }

        if (upiId != null && !upiId.isEmpty()) {
            txtUpiId.setText(upiId);
            // Generate QR code as fallback, will be replaced by API image if available
            generateQrCode();
        }
    }

    /**
     * Requests the server's UPI list. On a failed call, an unsuccessful reply, a false status or
     * missing data, the intent-provided ID and QR are left untouched.
     */
    private void fetchUpiDetails() {
        // Both callbacks call hideDiaolg first, so the dialog closes whatever the outcome.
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
                        // Find the UPI ID with status "1" (active)
                        UpiDetailsResponse.UpiItem activeUpi = null;
                        // Only the first item whose status equals "1" is used. Later active items
                        // are ignored, and items with a null status are skipped.
                        for (UpiDetailsResponse.UpiItem item : upiResponse.getData()) {
                            if (item.getItemStatus() != null && item.getItemStatus().equals("1")) {
                                activeUpi = item;
                                break;
                            }
                        }

                        // Set UPI ID from active item
                        if (activeUpi != null) {
                            // This overwrites the field, so the copy button and any later
                            // generated QR use the server's ID from here on.
                            upiId = activeUpi.getUpiId();
                            txtUpiId.setText(upiId);

                            // Load UPI image from API
                            String imageUrl = activeUpi.getUpiImage();
                            // Server-relative image paths are joined to AppConfig.BASE_URL.
                            // Example: "./uploads/qr.png" becomes "uploads/qr.png" and is appended
                            // directly to that base.
                            if (imageUrl != null && !imageUrl.isEmpty()) {
                                // If starts with "./", remove it
                                if (imageUrl.startsWith("./")) {
                                    imageUrl = imageUrl.substring(2);
                                }
                                // Prepend BASE_URL
                                String fullImageUrl = AppConfig.BASE_URL + imageUrl;

                                // Glide fetches the bitmap asynchronously and sets it into the QR
                                // view, replacing the generated code shown earlier.
                                Glide.with(ManualPaymentActivity.this)
                                        .asBitmap()
                                        .load(fullImageUrl)
                                        .into(imgQrCode);
                            } else {
                                // Fallback to generated QR if no image provided
                                generateQrCode();
                            }
                        } else {
                            // The upiId field keeps its intent value here, so the copy button
                            // still copies that ID even though the label now says none is active.
                            txtUpiId.setText("No active UPI ID found");
                            imgQrCode.setImageResource(R.drawable.logo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UpiDetailsResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                // Keep the locally passed UPI ID
            }
        });
    }

    private void generateQrCode() {
        try {
            String upiPaymentString = "upi://pay?pa=" + upiId;
            if (amount != null && !amount.isEmpty()) {
                upiPaymentString += "&am=" + amount;
            }
            upiPaymentString += "&cu=INR";

            MultiFormatWriter writer = new MultiFormatWriter();
            // ZXing encodes the link into a bit matrix of the requested 512 by 512 size, so the
            // loops below draw one pixel per matrix cell.
            BitMatrix bitMatrix = writer.encode(upiPaymentString, BarcodeFormat.QR_CODE, 512, 512);

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel, which is enough for a pure black and white image and
            // uses half the memory of ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            imgQrCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            Log.e("ManualPayment", "QR Code generation failed: " + e.getMessage());
        }
    }

    private void setupListeners() {
        btnCopyUpi.setOnClickListener(v -> {
            // With a null or empty ID the copy button does nothing and shows no message.
            if (upiId != null && !upiId.isEmpty()) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("UPI ID", upiId);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "UPI ID Copied!", Toast.LENGTH_SHORT).show();
            }
        });

        // File upload click - handles permissions
        layoutChooseFile.setOnClickListener(v -> {
            // checkPermission returns true on Android 13 and up, so the picker opens directly
            // there. Older versions go through the runtime request and onRequestPermissionsResult.
            if (checkPermission()) {
                openImagePicker();
            } else {
                requestPermission();
            }
        });

        btnSubmitPayment.setOnClickListener(v -> {
            String utrNumber = edtUtrNumber.getText().toString().trim();

            // Checks run in this order: receipt first, then an empty UTR, then its length. Only
            // the first failure is shown.
            if (selectedImageUri == null) {
                Toast.makeText(this, "Please upload payment receipt", Toast.LENGTH_SHORT).show();
                return;
            }
            if (utrNumber.isEmpty()) {
                edtUtrNumber.setError("Please enter UTR number");
                return;
            }

            // Validate UTR number (at least 12 characters)
            if (utrNumber.length() < 12) {
                edtUtrNumber.setError("Please enter valid 12-digit UTR number");
                return;
            }

            submitManualPayment(utrNumber);
        });
    }

    private boolean checkPermission() {
        // Android 13 is API level 33, named TIRAMISU.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ doesn't need runtime permission for image picker
            return true;
        } else {
            return ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ doesn't need permission for Intent.ACTION_GET_CONTENT
            openImagePicker();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, which an interrupted request can return, counts as
            // denied.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // A cancelled picker or a reply without a URI leaves any earlier selection and file name
        // in place.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImageUri = data.getData();
            String fileName = getFileName(selectedImageUri);
            txtFileName.setText(fileName);
            txtFileName.setTextColor(ContextCompat.getColor(this, R.color.text_color));
        }
    }

    private String getFileName(Uri uri) {
        // The fallback name is kept for non-content URIs, an empty query result or a missing
        // display-name column. The cursor is closed by try-with-resources.
        String result = "receipt.png";
        if (uri.getScheme() != null && uri.getScheme().equals("content")) {
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) result = cursor.getString(index);
                }
            }
        }
        return result;
    }

    /**
     * Copies the picked content into a new cache file so it can be sent as a file body. It returns
     * null if the stream can't be opened or any read or write fails. The name uses the current
     * time in milliseconds and always ends in .jpg, whatever the source format.
     */
    private File getFileFromUri(Uri uri) {
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            if (inputStream == null) return null;
            
            File tempFile = new File(getCacheDir(), "receipt_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                // Copies in 4 KB chunks until read returns -1 at end of stream, writing only the
                // bytesRead bytes of each chunk.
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

    private void submitManualPayment(String utrNumber) {
        progressBar.showDialog();

        // The copy runs on the main thread before the request is queued, and the dialog is already
        // showing.
        File imageFile = getFileFromUri(selectedImageUri);
        if (imageFile == null) {
            progressBar.hideDiaolg();
            Toast.makeText(this, "Error reading receipt image", Toast.LENGTH_SHORT).show();
            return;
        }

        // The receipt goes under form field receipt_image, labelled image/jpeg, with the temp
        // file's name; the other fields are plain-text parts.
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("receipt_image",
                imageFile.getName(), imageBody);

        // Handle null values to avoid RequestBody creation errors
        if (memberId == null) memberId = "";
        if (amount == null) amount = "";
        if (transactionId == null) transactionId = "";

        RequestBody memberIdPart = RequestBody.create(MediaType.parse("text/plain"), memberId);
        RequestBody amountPart = RequestBody.create(MediaType.parse("text/plain"), amount);
        RequestBody transactionIdPart = RequestBody.create(MediaType.parse("text/plain"), transactionId);
        // The payment type is always sent as "Manual".
        RequestBody paymentTypePart = RequestBody.create(MediaType.parse("text/plain"), "Manual");
        RequestBody utrNumberPart = RequestBody.create(MediaType.parse("text/plain"), utrNumber);

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.addMoneyManual(memberIdPart, amountPart, transactionIdPart,
                paymentTypePart, utrNumberPart, imagePart);

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Both callbacks delete the temporary receipt copy, so each cache file lasts for a
                // single request.
                imageFile.delete();
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();

                    // Only a status of "success", ignoring case, counts as accepted. Any other
                    // status shows the server's message, or a default text when the message is
                    // null.
                    if (status != null && status.equalsIgnoreCase("success")) {
                        Toast.makeText(ManualPaymentActivity.this,
                                "Manual Payment Request Submitted Successfully!",
                                Toast.LENGTH_LONG).show();

                        // Navigate to HomePage
                        Intent intent = new Intent(ManualPaymentActivity.this, HomePageActivity.class);
                        // CLEAR_TOP with NEW_TASK brings the home page forward and removes
                        // activities above it, and finish() closes this screen as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(ManualPaymentActivity.this,
                                message != null ? message : "Payment submission failed",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManualPaymentActivity.this, "Server error. Please try again.", Toast.LENGTH_SHORT).show();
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
