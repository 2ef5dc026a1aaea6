/*
 * Turns a name and password typed on the page into a QR code image and later saves a capture of it
 * to the gallery. A tap on the action view goes through the ad check, and onAdClosed then calls
 * generateFromInputs, which either starts generation or, once generated is set, saves. Generation
 * encodes the text at once, spins a loading image for about three seconds, and swaps the bitmap
 * into that same image view after a 3100 ms delay. Saving captures the container view on the main
 * thread, writes it on a worker thread and reports back through runOnUiThread.
 */
package com.obnolin.qrcde.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnolin.qrcde.App;
import com.obnolin.qrcde.ViewIds;
import com.obnolin.qrcde.c.BaseAdFragment;
import com.obnolin.qrcde.util.BitmapHelper;
import com.obnolin.qrcde.util.QrCodeGenerator;
import com.quexin.pickmedialib.MediaUtils;

import erwei.edit.qrcde.R;

/**
 * One action button drives two steps. The first press, once the ad closes, builds a QR code from
 * the name and password fields. Every later press saves it, because generated stays true once
 * set.
 */
public final class WifiQrFragment extends BaseAdFragment {
   /**
    * Passed to the encoder as the centre logo; nothing in this class assigns it, so it is null
    * here and encode returns the plain code.
    */
   private Bitmap logoBitmap;
   /**
    * Set only in showQrResult and never cleared, so after the first result is shown every later
    * action press saves instead of generating.
    */
   private boolean generated;
   private int fgColor = Color.parseColor("#DC353A");
   /**
    * The alpha byte is 00, so modules that are off are fully transparent in the encoded bitmap.
    */
   private int bgColor = Color.parseColor("#00ffffff");

   /**
    * Shows the loading state first, then hands the captured bitmap to a new thread for the file
    * write.
    */
   private void saveQrCode() {
      this.showLoading("\u6b63\u5728\u4fdd\u5b58");
      View root = this.getView();
      // The saved image is a capture of the whole qrContainer view, not the encoded bitmap, so
      // anything else drawn in that container is included. It is drawn here on the main thread.
      Bitmap bitmap = BitmapHelper.getViewBitmap(root == null ? null : root.findViewById(ViewIds.qrContainer));
      (new Thread(() -> {
         saveInBackground(this, bitmap);
      })).start();
   }

   /**
    * Runs on the worker thread. A null bitmap goes straight to the failure callback; otherwise the
    * write happens here and the success callback is posted back to the UI thread.
    */
   private static void saveInBackground(WifiQrFragment fragment, Bitmap bitmap) {
      if (bitmap == null) {
         fragment.activity.runOnUiThread(() -> onSaveFailure(fragment));
      } else {
         MediaUtils.saveBitmap(fragment.activity, bitmap, App.getInstance().getSavePath());
         fragment.activity.runOnUiThread(() -> onSaveSuccess(fragment));
      }

   }

   /**
    * Finishes the hosting activity after hiding the loading state, so a successful save also
    * leaves the page.
    */
   private static void onSaveSuccess(WifiQrFragment fragment) {
      fragment.hideLoading();
      fragment.activity.finish();
      Toast.makeText(fragment.getActivity(), "\u4fdd\u5b58\u6210\u529f\uff0c\u53ef\u5728\u76f8\u518c\u4e2d\u67e5\u770b", Toast.LENGTH_SHORT).show();
   }

   private static void onSaveFailure(WifiQrFragment fragment) {
      fragment.hideLoading();
      Toast.makeText(fragment.getActivity(), "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
   }

   private void showGeneratingState() {
      View root = this.getView();
      ((TextView) (root == null ? null : root.findViewById(ViewIds.tvAction))).setText("\u751f\u6210\u4e2d");
      root = this.getView();
      View etName = root == null ? null : root.findViewById(ViewIds.etName);
      // GONE removes the input fields from the layout while generating.
      etName.setVisibility(View.GONE);
      root = this.getView();
      View etPassword = root == null ? null : root.findViewById(ViewIds.etPassword);
      etPassword.setVisibility(View.GONE);
      root = this.getView();
      View loading = root == null ? null : root.findViewById(ViewIds.iv_loding);
      loading.setVisibility(View.VISIBLE);
      // Pivots at half the image's own width and height, so it spins about its centre. 1000 ms
      // times three plays (repeat count 2) plus the 10 ms offset is 3010 ms, which ends before the
      // 3100 ms delay in generateQr swaps in the result.
      RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      animation.setInterpolator(new LinearInterpolator());
      animation.setDuration(1000L);
      animation.setRepeatCount(2);
      animation.setStartOffset(10L);
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(ViewIds.iv_loding))).startAnimation(animation);
   }

   private static void generateFromInputs(WifiQrFragment fragment) {
      if (fragment.generated) {
         fragment.saveQrCode();
      } else {
         // The content is two labelled lines: the name follows the first label, and the password
         // follows a line break and the second label.
         StringBuilder builder = (new StringBuilder()).append("\u8d26\u53f7\uff1a");
         View root = fragment.getView();
         builder = builder.append(((EditText) (root == null ? null : root.findViewById(ViewIds.etName))).getText())
                 .append("\n\u5bc6\u7801\uff1a");
         root = fragment.getView();
         String content = builder.append(((EditText) (root == null ? null : root.findViewById(ViewIds.etPassword))).getText())
                 .toString();
         // The two labels and the line break alone are the whole content when both fields are
         // empty, so any typed character makes it longer. A two-character name with an empty
         // password passes with two characters to spare.
         if (content.length() > "\u8d26\u53f7\uff1a\n\u5bc6\u7801\uff1a".length()) {
            fragment.showGeneratingState();
            fragment.generateQr(content);
         } else {
            Toast.makeText(fragment.getActivity(), "\u8bf7\u8f93\u5165\u5185\u5bb9", Toast.LENGTH_SHORT).show();
         }
      }

   }

   /**
    * Encoding runs at once on the calling thread at 650 by 650 pixels, with UTF-8, error level H
    * and a margin of 1; only the display waits. A null result from encode is still passed on and
    * set as the image.
    */
   private void generateQr(String content) {
      Bitmap bitmap = QrCodeGenerator.encode(content, 650, 650, "UTF-8", "H", "1", this.fgColor, this.bgColor, this.logoBitmap, 0.2F, null);
      View root = this.getView();
      View loading = root == null ? null : root.findViewById(ViewIds.iv_loding);

      loading.postDelayed(() -> {
         showQrResult(this, bitmap);
      }, 3100L);
   }

   private static void showQrResult(WifiQrFragment fragment, Bitmap bitmap) {
      View root = fragment.getView();
      // The page's view is gone once the screen is left or the page scrolled away.
      if (root == null)
         return;
      ((ImageView) root.findViewById(ViewIds.iv_loding)).setImageBitmap(bitmap);
      // Set only when a result is shown, so a press during the 3100 ms wait still takes the
      // generate path.
      fragment.generated = true;
      ((TextView) root.findViewById(ViewIds.tvAction)).setText("\u4fdd\u5b58\u4e8c\u7ef4\u7801");
   }

   /**
    * The tap only calls checkAdThenRun; the generate-or-save work runs from onAdClosed.
    */
   private static void onClickSave(WifiQrFragment fragment, View view) {
      fragment.checkAdThenRun();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_wifi;
   }

   /**
    * The view must already exist here, since the action view is used without a null check.
    */
   @Override
   protected void initListener() {
      super.initListener();
      View root = this.getView();
      View action = root == null ? null : root.findViewById(ViewIds.tvAction);
      action.setOnClickListener(view -> onClickSave(this, view));
   }

   @Override
   protected void onAdClosed() {
      super.onAdClosed();
      View root = this.getView();
      View action = root == null ? null : root.findViewById(ViewIds.tvAction);
      // Posting to the action view's queue runs generateFromInputs on the main thread, after the
      // work already queued there.
      action.post(() -> {
         generateFromInputs(this);
      });
   }
}
