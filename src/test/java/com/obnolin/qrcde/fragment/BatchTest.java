package com.obnolin.qrcde.fragment;

import static com.obnolin.qrcde.fragment.MakeScreenTest.*;
import static com.obnolin.qrcde.fragment.QrPagesTest.decode;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.qrcode.QRCodeReader;
import com.obnolin.qrcde.App;
import com.obnolin.qrcde.activty.EwmActivity;
import com.obnolin.qrcde.activty.PiliangResultActivity;
import com.obnolin.qrcde.adapter.ResultAdapter;
import com.obnolin.qrcde.entity.ColorSetModel;
import com.obnolin.qrcde.entity.PiliangShengchengModel;
import com.obnolin.qrcde.util.ExportUtils;
import com.quexin.pickmedialib.MediaPickEvent;

import erwei.edit.qrcde.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BatchTest.Pdf.class)
public class BatchTest {
    /** Robolectric has no PdfDocument natives: this notes the page sizes. */
    @Implements(PdfDocument.class)
    public static class Pdf {
        static List<String> pages = new ArrayList<>();

        @Implementation
        protected long nativeCreateDocument() {
            pages.clear();
            return 1;
        }

        @Implementation
        protected static long nativeStartPage(long d, int w, int h, int l, int t, int r, int b) {
            pages.add(w + "x" + h);
            return org.robolectric.util.ReflectionHelpers.<Long>getField(new android.graphics.Canvas(), "mNativeCanvasWrapper");
        }
    }

    @Before
    public void setUp() {
        LitePal.deleteAll(PiliangShengchengModel.class);
    }

    static EwmActivity batch(String text) throws Exception {
        EwmActivity e = ewm(5);
        View p = page(e, 5);
        ((TextView) p.findViewById(R.id.contentInput)).setText(text);
        p.findViewById(R.id.generateButton).performClick();
        idle();
        return e;
    }

    /** Each row as "decoded QR/shown text #bg #fg"; the text part is left out while hidden. */
    static String rows(Activity r) throws Exception {
        RecyclerView l = r.findViewById(R.id.list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getItemCount(); i++) {
            l.scrollToPosition(i);
            idle();
            View v = l.getLayoutManager().findViewByPosition(i);
            Bitmap b = ((BitmapDrawable) ((ImageView) v.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
            TextView t = v.findViewById(R.id.tv_code_msg);
            s.append(decode(b, new QRCodeReader())).append(t.getVisibility() == View.VISIBLE ? "/" + t.getText() : "")
                    .append(String.format(" %x %x;", b.getPixel(0, 0), b.getPixel(40, 40)));
        }
        return s.toString();
    }

    static String logos(Activity r) {
        String s = "";
        for (PiliangShengchengModel m : ((ResultAdapter) ((RecyclerView) r.findViewById(R.id.list)).getAdapter()).getItems()) s += m.getLogo() + " ";
        return s;
    }

    static int files(File dir, String ext) {
        String[] l = dir.list((d, n) -> n.endsWith(ext));
        return l == null ? 0 : l.length;
    }

    @Test
    public void linesBecomeRowsNewestFirst() throws Exception {
        Intent i = shadowOf(batch("one\ntwo\nthree")).getNextStartedActivity();
        assertEquals(PiliangResultActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<PiliangResultActivity> c = Robolectric.buildActivity(PiliangResultActivity.class, i).setup();
        assertEquals("three/three ffffffff ff000000;two/two ffffffff ff000000;one/one ffffffff ff000000;", rows(c.get()));
        c.destroy();
        assertTrue(LitePal.order("id").find(PiliangShengchengModel.class).isEmpty());
    }

    @Test
    public void blankTextIsTrimmedAway() throws Exception {
        EwmActivity e = batch("");
        for (String blank : new String[]{"", " \t\n", "\n\u0001 \r\n"}) {
            ((TextView) page(e, 5).findViewById(R.id.contentInput)).setText(blank);
            page(e, 5).findViewById(R.id.generateButton).performClick();
            idle();
            TextView msg = e.findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals("请输入信息", msg.getText().toString());
            msg.setText("");
        }
        assertNull(shadowOf(e).getNextStartedActivity());
        assertNotNull(shadowOf(batch("\n x \n")).getNextStartedActivity());
        StringBuilder s = new StringBuilder();
        for (PiliangShengchengModel m : LitePal.order("id").find(PiliangShengchengModel.class)) s.append('[').append(m.getCodeMsg()).append(']');
        assertEquals("[][ x ][]", s.toString());
    }

    @Test
    public void resultCodesAndEvents() throws Exception {
        batch("a\nb");
        PiliangResultActivity r = start(PiliangResultActivity.class, new Intent().putExtra("type", 4));
        File works = new File(App.getInstance().getSavePath(), "erweima"), root = new File(Environment.getExternalStorageDirectory(), "erweima");
        r.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals(1, files(works, ".jpg"));
        works.listFiles()[0].delete();
        r.onActivityResult(100, 5, null);
        assertEquals(1, files(works, ".jpg"));
        r.onActivityResult(100, 8, null);
        assertEquals(1, files(root, ".pdf"));
        r.onActivityResult(100, 7, null);
        assertEquals(1, files(root, ".jpg"));
        Intent share = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertNotNull(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        for (File f : root.listFiles()) f.delete();
        assertTrue(root.delete() && root.createNewFile());
        shadowOf(r).clearNextStartedActivities();
        r.onActivityResult(100, 7, null);
        assertNull(shadowOf(r).getNextStartedActivity());
        assertNull(ExportUtils.createPdf(java.util.Arrays.asList(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))));
        r.onActivityResult(100, 60, null);
        assertEquals("b ffffffff ff000000;a ffffffff ff000000;", rows(r));
        EventBus.getDefault().post(new ColorSetModel(0, 7, 0xffff0000));
        EventBus.getDefault().post(new ColorSetModel(0xffffff00, 0, 0));
        r.onActivityResult(100, 61, null);
        assertEquals("b/b ffffff00 ffff0000;a/a ffffff00 ffff0000;", rows(r));
        EventBus.getDefault().post(new MediaPickEvent("/x/logo.png"));
        assertEquals("/x/logo.png /x/logo.png ", logos(r));
        r.onActivityResult(100, Activity.RESULT_FIRST_USER, null);
        assertEquals("  ", logos(r));
    }

    @Test
    public void pdfPagesAndCaptureHeight() throws Exception {
        File f = ExportUtils.createPdf(java.util.Arrays.asList(Bitmap.createBitmap(1190, 1684, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals("[595x842, 595x842]", Pdf.pages.toString());
        assertTrue(f.getName().endsWith(".pdf") && f.exists());
        for (int i = 0; i < 3; i++) {
            PiliangShengchengModel m = new PiliangShengchengModel();
            m.setCodeMsg("r" + i);
            m.setCodeType(4);
            m.setIsshowtext(i % 2);
            m.save();
        }
        Activity r = start(PiliangResultActivity.class, null);
        RecyclerView l = r.findViewById(R.id.list);
        int sum = 0;
        for (int i = 0; i < 3; i++) {
            l.scrollToPosition(i);
            idle();
            sum += l.getLayoutManager().findViewByPosition(i).getHeight();
        }
        Bitmap b = ExportUtils.captureRecyclerView(l);
        assertEquals(l.getWidth() + "x" + sum, b.getWidth() + "x" + b.getHeight());
        assertNull(ExportUtils.captureRecyclerView(new RecyclerView(r)));
        l.swapAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int height) {
                View v = new View(r);
                v.setMinimumHeight(height);
                return new RecyclerView.ViewHolder(v) {};
            }

            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {}

            public int getItemCount() { return 2; }

            public int getItemViewType(int i) { return i * 10; }
        }, true);
        assertEquals(10, ExportUtils.captureRecyclerView(l).getHeight());
    }
}
