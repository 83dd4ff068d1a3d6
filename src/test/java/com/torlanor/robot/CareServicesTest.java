/*
 * Exercises the value-added services flow against the in-process Backend: browsing the services
 * grid, opening a product, ordering with a chosen address and remark, and paying. Backend's Orders
 * store is read directly to check what the app submitted. Lists fill asynchronously, so the
 * helpers wait for rows before clicking and then let Screens.page settle on the resulting
 * fragment. Payment succeeds only after Orders.markPaid flags the order on the backend.
 */
package com.torlanor.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.google.gson.JsonObject;
import com.torlanor.robot.context.fragment.AddServiceDetailFragment;
import com.torlanor.robot.context.fragment.ChooseAddrFragment;
import com.torlanor.robot.context.fragment.ComitProductOrderFragment;
import com.torlanor.robot.context.fragment.MainFragmentPage;
import com.torlanor.robot.context.fragment.PayFragment;
import com.torlanor.robot.context.fragment.ProductDetailFragment;
import com.torlanor.robot.context.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import backend.Backend;
import backend.Orders;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class CareServicesTest {
    private MainActivity main;

    @Before
    public void login() throws Exception {
        Backend.start();
        Backend.reset();
        // shAddr is static, so an address chosen in one test would carry into the next order
        // screen; clearing it lets the default address show again.
        ComitProductOrderFragment.shAddr = "";
        main = Screens.login("13800000001", "123456");
    }

    /** Opens the services grid and taps the service at the index. */
    private void openService(int index) throws Exception {
        main.findViewById(R.id.im_zengzhi_fw).performClick();
        Screens.page(main);
        // The grid is filled from the backend after the page opens, so all three services must be
        // present before one is clicked.
        AppStart.waitFor(() -> ((ViewGroup) main.findViewById(R.id.recyview_service)).getChildCount() == 3);
        ((ViewGroup) main.findViewById(R.id.recyview_service)).getChildAt(index).performClick();
        Screens.page(main);
    }

    private void tapRow(int list, int row) throws Exception {
        // list is a view id. The wait covers both a fragment not yet inflated, where findViewById
        // returns null, and rows still loading; row must be below the child count.
        AppStart.waitFor(() -> main.findViewById(list) != null && ((ViewGroup) main.findViewById(list)).getChildCount() > row);
        ((ViewGroup) main.findViewById(list)).getChildAt(row).performClick();
        Screens.page(main);
    }

    @Test
    public void orderCarriesTheChosenAddressAndTheComputedAmountAndStaysUnpaid() throws Exception {
        openService(0);
        assertTrue(Screens.page(main) instanceof AddServiceDetailFragment);
        tapRow(R.id.rv_addservicedetail, 0);
        assertTrue(Screens.page(main) instanceof ProductDetailFragment);
        assertEquals("上门血糖监测（单次）", ((TextView) main.findViewById(R.id.tv_prodname)).getText().toString());
        main.findViewById(R.id.bt_buy).performClick();
        assertTrue(Screens.page(main) instanceof ComitProductOrderFragment);
        // The default address loads asynchronously, and its label ends with province, city and
        // street after a line break.
        AppStart.waitFor(() -> ((TextView) main.findViewById(R.id.tv_chooseaddr_left)).getText().toString().contains("天河路100号"));
        String address = ((TextView) main.findViewById(R.id.tv_chooseaddr_left)).getText().toString();
        assertTrue(address, address.endsWith("\n广东省 广州市 天河区天河路100号"));

        main.findViewById(R.id.rl_chooseaddr).performClick();
        assertTrue(Screens.page(main) instanceof ChooseAddrFragment);
        // Row 1 of the chooser is tapped twice, and three seconds of looper time pass before the
        // order screen is back showing the second address.
        tapRow(R.id.rv_addrchoose, 1);
        tapRow(R.id.rv_addrchoose, 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Screens.page(main) instanceof ComitProductOrderFragment);
        AppStart.waitFor(() -> ((TextView) main.findViewById(R.id.tv_chooseaddr_left)).getText().toString().contains("中山路8号"));

        ((EditText) main.findViewById(R.id.et_remain_text)).setText("请下午上门");
        main.findViewById(R.id.bt_commit_order).performClick();
        AppStart.waitFor(() -> Screens.page(main) instanceof PayFragment);
        // Backend was reset before login, so the single stored order is the one just submitted.
        JsonObject order = Orders.orders.values().iterator().next();
        assertEquals(12, order.get("consid").getAsInt());
        assertEquals("请下午上门", order.get("cusremark").getAsString());
        // The amount follows productprice 90.0, not favorableprice 19.9, and the pay screen shows
        // the same 90.0.
        assertEquals("19.9", order.get("favorableprice").getAsString());
        assertEquals("90.0", order.get("productprice").getAsString());
        assertEquals(90f, order.get("amount").getAsFloat(), 0.001);
        assertEquals("U1001", order.get("customerid").getAsString());
        AppStart.waitFor(() -> "￥90.0".equals(((TextView) main.findViewById(R.id.tv_pay_value)).getText().toString()));

        // A relative is chosen to pay, then the balance again: the user pays. The relatives come with
        // the page; its loading dialog closes once they are there.
        AppStart.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A relative is picked from the first item of the list dialog, then tv_rest_pay switches
        // back to the balance.
        Screens.tap(main.findViewById(R.id.tv_family_pay));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppStart.idle();
        Screens.tap(main.findViewById(R.id.tv_rest_pay));
        main.findViewById(R.id.bt_pay_commit).performClick();
        // The backend still holds the order as unpaid, so confirming fails with a toast and the
        // user stays on the pay screen. The stored order records paymethod balances and an empty
        // payuserid, so no relative is charged.
        AppStart.waitFor(() -> "异常:订单未支付".equals(Screens.toast()));
        assertEquals("balances", order.get("paymethod").getAsString());
        assertEquals("", order.get("payuserid").getAsString());
        assertTrue(Screens.page(main) instanceof PayFragment);

        // Once the backend marks the order paid, the same button reports success and returns to
        // the main page.
        Orders.markPaid(order.get("tord_tordid").getAsString());
        main.findViewById(R.id.bt_pay_commit).performClick();
        AppStart.waitFor(() -> Screens.toast().startsWith("支付成功"));
        assertTrue(Screens.page(main) instanceof MainFragmentPage);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachServiceShowsItsOwnLogo() throws Exception {
        main.findViewById(R.id.im_zengzhi_fw).performClick();
        Screens.page(main);
        ViewGroup grid = main.findViewById(R.id.recyview_service);
        AppStart.waitFor(() -> grid.getChildCount() == 3);
        Set<Integer> colours = new HashSet<>();
        Bitmap placeholder = BitmapFactory.decodeResource(main.getResources(), R.mipmap.ph_im_title);
        // The placeholder's centre pixel marks a logo that has not loaded yet; each wait ends only
        // once the image differs from it.
        int unloaded = placeholder.getPixel(placeholder.getWidth() / 2, placeholder.getHeight() / 2);
        for (int i = 0; i < 3; i++) {
            ImageView logo = grid.getChildAt(i).findViewById(R.id.im_title);
            AppStart.waitFor(() -> logo.getDrawable() instanceof BitmapDrawable && centre(logo) != unloaded);
            colours.add(centre(logo));
        }
        // Three distinct centre colours prove the three logos are different images.
        assertEquals(3, colours.size());
    }

    /**
     * Samples the pixel in the middle of the view's bitmap. The drawable must already be a
     * BitmapDrawable, which the caller waits for.
     */
    private static int centre(ImageView view) {
        Bitmap image = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    public void aServiceWithoutProductsShowsTheError() throws Exception {
        // The third service has no products, so its list shows the error text instead of rows.
        openService(2);
        AppStart.waitFor(() -> "该服务暂无商品".equals(((TextView) main.findViewById(R.id.tv_err)).getText().toString()));
    }
}
