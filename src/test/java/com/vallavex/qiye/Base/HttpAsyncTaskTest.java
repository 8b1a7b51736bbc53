/*
 * Robolectric tests that run request objects through HttpAsyncTask against the StandIn server,
 * which setUp starts before each test. Progress messages and the finished request come back
 * through the OnUICallback. run() waits until the callback has delivered a result, so a test that
 * issues two requests must clear result between them. The last two tests call HttpUtils directly:
 * once for a POST without a body, and once for a form sent to a local HttpServer that echoes the
 * encoded form back.
 */
package com.vallavex.qiye.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Base.Model.GoodsInfo;
import com.vallavex.qiye.Base.Utils.HttpUtils;
import com.vallavex.qiye.Module.EC.Data.ECGoodListData;
import com.vallavex.qiye.Module.Index.Data.RecommendRequest;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request plumbing: the app's requests run by HttpAsyncTask against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HttpAsyncTaskTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Every message the task reports through onProgress. The tests treat a non-empty list as an
	 * error that reached the UI.
	 */
	private final List<String> progress = new ArrayList<String>();
	/**
	 * Set by onGetResult; run() waits for it to become non-null.
	 */
	private AbstractRequest result;

	@Before
	public void setUp() {
		StandIn.start();
	}

	/**
	 * Returns the request as handed back by the callback, with its result fields filled by then.
	 */
	private AbstractRequest run(AbstractRequest request) throws Exception {
		new HttpAsyncTask(context, new BaseActivity.OnUICallback() {
			public void onProgress(int code, String message) {
				progress.add(message);
			}

			public void onGetResult(AbstractRequest request) {
				result = request;
			}

			public void onCancel() {
			}
		}).execute(request);
		// Blocks the test thread until onGetResult has fired.
		StandIn.until(() -> result != null);
		return result;
	}

	@Test
	public void goodsComePagedFromTheServer() throws Exception {
		List<GoodsInfo> first = ((ECGoodListData) run(new ECGoodListData(context, 1, 5, 1001))).goodsData;
		// Without this reset, the second run() would return at once with the first request.
		result = null;
		List<GoodsInfo> second = ((ECGoodListData) run(new ECGoodListData(context, 2, 5, 1001))).goodsData;
		assertTrue(progress.isEmpty());
		assertEquals(5, first.size());
		assertEquals("机油保养套餐", first.get(0).title);
		assertEquals(399.0, first.get(0).price, 0);
		assertEquals("http://www1.shop-api.example/item.php?id=101&from=app", first.get(0).ecurl);
		assertEquals(5, second.size());
		// With a page size of 5, page 2 must start at a different item than page 1.
		assertNotEquals(first.get(0).id, second.get(0).id);
	}

	@Test
	public void aServerErrorIsReportedReadably() throws Exception {
		// The next request to that host is answered with HTTP 500.
		StandIn.failNext("www1.shop-api.example", 500);
		ECGoodListData request = (ECGoodListData) run(new ECGoodListData(context, 1, 5, 1001));
		assertEquals(1, progress.size());
		// The text shown must be what ErrorMsg resolves the key to, and the following line checks
		// that the raw key did not leak through.
		assertEquals(new ErrorMsg("network.serverError").getMessage(), progress.get(0));
		assertFalse(progress.get(0).startsWith("network"));
		// A failed request still leaves goodsData as an empty list, not null.
		assertTrue(request.goodsData.isEmpty());
	}

	@Test
	public void anUnreachableServerIsReportedReadably() throws Exception {
		ECGoodListData request = new ECGoodListData(context, 1, 5, 1001);
		// setUrl after construction points the request at a host that cannot be reached.
		request.setUrl("http://unreachable.example/api.php?m=app_product&a=list");
		run(request);
		assertEquals(1, progress.size());
		assertEquals(new ErrorMsg("network.io.exception").getMessage(), progress.get(0));
		assertFalse(progress.get(0).startsWith("network"));
	}

	@Test
	public void recommendationsCarryTitleImageAndLink() throws Exception {
		RecommendRequest request = (RecommendRequest) run(new RecommendRequest());
		assertTrue(progress.isEmpty());
		assertEquals(2, request.recommends.size());
		assertEquals("冬季保养季 全场工时8折", request.recommends.get(0).advertise_title);
		assertEquals("http://api.example/img/advert.png", request.recommends.get(0).advertise_img);
		assertEquals("http://www1.vallavex.com/promo/newcar.html", request.recommends.get(1).advertise_url);
	}

	@Test
	public void aPostWithoutABodyGetsItsReply() throws Exception {
		// Expects the listing back even though this POST carries no form.
		byte[] reply = HttpUtils.getInst().getBytes(context,
				"http://www1.shop-api.example/api.php?m=app_product&a=list&datatype=json&baikeid=1001&count=5&page=1", true);
		assertTrue(new String(reply, "utf-8").contains("机油保养套餐"));
	}

	@Test
	public void aFormGoesToThePortThatItsUrlNames() throws Exception {
		// a server of the test's own on a port of the system's choosing: it answers with the form it got
		HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 0), 0);
		echo.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		echo.start();
		try {
			Map<String, String> form = new HashMap<String, String>();
			form.put("content", "车");
			// "车" must arrive percent-escaped as its UTF-8 bytes, which checks the charset
			// argument as well as the port.
			assertEquals("content=%E8%BD%A6", HttpUtils.getInst().getString(context,
					"http://api.example:" + echo.getAddress().getPort() + "/echo", form, "utf-8"));
		} finally {
			// stop(0) closes without delay and sits in finally, so the port is released even when
			// the assertion fails.
			echo.stop(0);
		}
	}
}
