/*
 * Checks the home dashboard, the photo gallery, the news list, article pages and collecting
 * articles by driving the screens through d. Expected values come from the data seeded in
 * backend.store. Native graphics let image views hold real decoded drawables. hasImage and rows
 * read views by id. openArticle and openMyCollection are meant to be called in that order: the
 * first opens an article from the news tab, and the second goes back from it to 我的收藏.
 */
package com.zenvavo.shijianlin;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zenvavo.shijianlin.Activity.Home_Reserve;
import com.zenvavo.shijianlin.Activity.InformationFragment_List;
import com.zenvavo.shijianlin.Activity.ShowMoreImg;
import com.zenvavo.shijianlin.Activity.ZixunActivity;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.dialog.ImageLoadingDialog;
import com.zenvavo.shijianlin.myview.BannerView;

import device.Device;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Home dashboard, plantation photos, news and articles, collecting articles. Real image decoding. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest extends AppTest {

	private boolean hasImage(String id) {
		// An image counts as shown once its ImageView holds a non-null drawable.
		return ((ImageView) d.find(id)).getDrawable() != null;
	}

	private int rows(String id) {
		// getCount counts adapter items, not laid-out children, so rows out of view count too.
		return ((AdapterView<?>) d.find(id)).getCount();
	}

	/** Logged in, opens the article with this title from the news tab. */
	private void openArticle(String title) {
		login();
		d.tap("layout_Information");
		d.tap(title);
		assertEquals(InformationFragment_List.class, d.top().getClass());
	}

	/** From the article back to the main screen, then 我的 → 我的收藏. */
	private void openMyCollection() {
		// back leaves the article for the main screen, where the Mine tab is found.
		d.back();
		d.tap("layout_Mind");
		d.tap("mine_05");
	}

	@Test
	public void homeShowsDashboardAndFillsSessionData() throws Exception {
		login();
		JSONObject info;
		synchronized (backend.store) {
			// Expected texts come from the same seed JSON the backend serves, read under the
			// store's lock.
			info = backend.store.seed.getJSONObject("info");
		}
		assertEquals(info.getString("address"), text("zhejiang"));
		assertEquals(info.getString("treeName"), text("shanshu1"));
		assertEquals(info.getString("home_intro"), text("shouye_sjlbhq"));
		assertTrue(hasImage("zixun_imag") && hasImage("shanshu"));
		ClientApp app = (ClientApp) Device.app();
		assertEquals(info.getString("hotline"), app.getHotline());
		// The tag line ends each tag with two spaces, including the last one.
		assertEquals("民宿  农家乐  古村  漂流  采茶  ", app.getTiao1());
		assertEquals("露营  温泉  ", app.getTiao2());
		// The balances are kept as strings with two decimals.
		assertEquals("1000.00", app.getRmb());
		assertEquals("120.00", app.getHuanbao());
		assertEquals("13800138000", app.getPhone());
	}

	@Test
	public void galleryShowsEightPhotosAndEnlargesOne() {
		login();
		d.tap("zhuye_1");
		assertEquals(Home_Reserve.class, d.top().getClass());
		assertTrue(hasImage("aa") && hasImage("bb") && hasImage("cc") && hasImage("dd"));
		d.tap("rl_show_more_img");
		assertEquals(ShowMoreImg.class, d.top().getClass());
		// The message "a"+i names the photo that failed.
		for (int i = 1; i <= 8; i++) assertTrue("a" + i, hasImage("a" + i));
		d.tap("a8");
		// The latest dialog is the one the tap on a8 opened.
		Dialog big = ShadowDialog.getLatestDialog();
		assertTrue(big instanceof ImageLoadingDialog && big.isShowing());
		// The dialog's content frame holds the enlarged image as its first child.
		ViewGroup content = big.findViewById(android.R.id.content);
		assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
	}

	@Test
	public void newsListOpensArticlePage() {
		login();
		d.tap("layout_Information");
		assertEquals(3, rows("zixun_list"));
		assertNotNull(d.find("1小时前"));
		d.tap("春季杉树养护指南");
		assertEquals(InformationFragment_List.class, d.top().getClass());
		assertEquals("http://host-c.example/news/2.html", ((WebView) d.find("web1")).getUrl());
	}

	@Test
	public void collectedArticleShowsInMyCollectionUntilUncollected() {
		openArticle("春季杉树养护指南");
		d.tap("bb1");
		assertTrue(d.messages().contains("toast: 收藏成功"));
		openMyCollection();
		// Two rows: the article just collected and the one collected before it, which
		// secondTapUncollects shows is already there.
		assertEquals(2, rows("wdsc1"));
		ReflectionHelpers.callInstanceMethod(d.top(), "onResume"); // resumed twice before a reply: rows not doubled
		ReflectionHelpers.callInstanceMethod(d.top(), "onResume");
		d.settle();
		assertEquals(2, rows("wdsc1"));
		d.tap("春季杉树养护指南");
		d.tap("bb1");
		assertTrue(d.messages().contains("toast: 取消收藏"));
		d.back();
		// Returning resumes the collection screen, which reloads without the uncollected article.
		assertEquals(1, rows("wdsc1"));
		assertNull(d.find("春季杉树养护指南"));
	}

	/** A second tap on the same visit uncollects what the first collected. */
	@Test
	public void secondTapUncollects() {
		openArticle("林下经济带动山村增收");
		d.tap("bb1");
		d.tap("bb1");
		String m = d.messages();
		assertTrue(m, m.contains("toast: 收藏成功") && m.contains("toast: 取消收藏"));
		openMyCollection();
		// The two taps cancel out, leaving only the article collected beforehand.
		assertEquals(1, rows("wdsc1"));
	}

	@Test
	public void bannerDemoStartsWithThreePages() {
		d.start(ZixunActivity.class);
		// The banner demo is checked through its pager's adapter count.
		assertEquals(3, ((BannerView) d.find("bv_banner")).getViewpager().getAdapter().getCount());
	}
}
