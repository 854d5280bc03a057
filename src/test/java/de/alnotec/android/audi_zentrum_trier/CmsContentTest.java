/*
 * Exercises the CMS list and detail screens reached from menu tiles, checking both the screens and
 * the JSON requests that Backend records. The requests helper filters recorded calls by method,
 * returning their bodies in order; for GetTyp it keeps only those whose body carries Typs. The
 * rows helper copies the list adapter's items, which mix CmsContentItem rows with Map rows for
 * month headers, load-more and the CO2 note. The row and tap helpers find and open an item by
 * headline. Read state is checked through UserSettingsManager and through assertNewBanner, which
 * compares preview bitmaps by identity.
 */
package de.alnotec.android.audi_zentrum_trier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import com.google.gson.JsonObject;
import de.alnotec.android.audi_zentrum_trier.activitys.CmsContentDetailActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.CmsContentListActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.CmsContentItem;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * News, events, PDF downloads and offers from the menu tiles, their detail screen and the key
 * visual's links, against the backend stand-in's CMS data.
 */
public class CmsContentTest extends AppTest {

	// ---- jobs ------------------------------------------------------------------------------------

	@Test
	public void newsTileListsTheFirstPageInMonthSectionsWithFiveMarkedNew() throws Exception {
		CmsContentListActivity news = open(startApp(), "News");

		// The latest GetTyp request with Typs is the list's first page: one type, StartIndex 0 and
		// PageSize 10.
		JsonObject body = lastRequest("GetTyp");
		assertEquals("[\"News\"]", body.get("Typs").toString());
		assertEquals(0, body.get("StartIndex").getAsInt());
		assertEquals(10, body.get("PageSize").getAsInt());
		assertEquals("NEWS", ((TextView) news.findViewById(R.id.textViewTitel_Subheadline)).getText().toString());

		// Month headers are Maps with a "title" key: row 0 heads the first item's month, row 1 is
		// that item, and row 2 opens the next month.
		List<Object> rows = rows(news);
		assertEquals(month(1748854800000L), ((Map<?, ?>) rows.get(0)).get("title"));
		assertEquals("Neuer Audi A5 eingetroffen", ((CmsContentItem) rows.get(1)).getHeadline());
		assertEquals(month(1747735200000L), ((Map<?, ?>) rows.get(2)).get("title"));
		// Only CmsContentItem rows are counted, so headers and the trailing rows do not inflate
		// the count; it equals the page size of 10.
		int items = 0;
		for (Object row : rows) {
			items += row instanceof CmsContentItem ? 1 : 0;
		}
		assertEquals(10, items);
		// A full first page ends with the load-more row, followed by the CO2 note as the very last
		// row.
		assertEquals("Weitere News laden", ((Map<?, ?>) rows.get(rows.size() - 2)).get("title"));
		assertEquals("co2Info", ((Map<?, ?>) rows.get(rows.size() - 1)).get("type"));

		// The five newest active ids stay new, the rest is marked read on this first open.
		assertEquals(Arrays.asList(1006, 1007, 1008, 1009, 1010, 1011, 1012), settings(news).getReadCmsItems_News());
		// Position 1 is the first item, because position 0 is its month header.
		assertNewBanner(news, 1, true);
		assertNewBanner(news, row(news, "Winterreifen-Angebote"), false);
	}

	@Test
	public void anItemOpensItsPageAndIsMarkedRead() throws Exception {
		CmsContentListActivity news = open(startApp(), "News");
		CmsContentDetailActivity detail = tap(news, "Sommer-Check für Ihr Fahrzeug");

		assertEquals("News", ((TextView) detail.findViewById(R.id.textViewTitel_Subheadline)).getText().toString());
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webViewCmsContentDetail)).getLastLoadedUrl().endsWith("/cms/1002.html"));
		assertTrue(settings(detail).getReadCmsItems_News().contains(1002));

		// Back on the list the item has lost its banner.
		assertNewBanner(news, row(news, "Sommer-Check für Ihr Fahrzeug"), false);

		// Kontakt: phone or e-mail, then ContactManager's confirmation and the mail intent.
		detail.findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("per E-Mail", choice.getListView().getAdapter().getItem(1));
		shadowOf(choice).clickOnItem(1);
		// The e-mail choice first shows a confirmation, and only its positive button starts the
		// ACTION_SEND intent with the recipient array.
		press((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent mail = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "service.mst@autohaus.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void anEventsButtonHandsTheEventToTheCalendar() throws Exception {
		CmsContentDetailActivity detail = tap(open(startApp(), "Events"), "Sommerfest im Autohaus");
		assertTrue(settings(detail).getReadCmsItems_Events().contains(1101));

		// settle is needed because the button fetches the event's extra content with a
		// GetCms2Content request before the calendar intent is started.
		detail.findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		settle();

		JsonObject body = lastRequest("GetCms2Content");
		assertEquals(2101, body.get("ContentId").getAsInt());
		assertEquals(90, body.get("TemplateId").getAsInt());
		Intent calendar = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		assertEquals("vnd.android.cursor.item/event", calendar.getType());
		// Expected begin and end times are parsed in the default time zone and compared with the
		// long extras in milliseconds.
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		assertEquals(format.parse("21.06.2025 10:00:00").getTime(), calendar.getLongExtra("beginTime", 0));
		assertEquals(format.parse("21.06.2025 16:00:00").getTime(), calendar.getLongExtra("endTime", 0));
		assertEquals("Sommerfest im Autohaus", calendar.getStringExtra("title"));
		assertEquals("Autohaus Musterstadt, Musterstraße 1", calendar.getStringExtra("eventLocation"));
		assertEquals("Familienfest mit Probefahrten und Kinderprogramm.", calendar.getStringExtra("description"));
	}

	@Test
	public void aPdfItemIsDownloadedAndHandedToAViewerIfThereIsOne() throws Exception {
		CmsContentListActivity pdfs = open(startApp(), "PDF-Downloads");
		ListView list = list(pdfs);
		int position = row(pdfs, "Ratgeber Inspektion");
		// The click passes no view and uses the position as the id; settle then runs the download
		// and the viewer start.
		list.performItemClick(null, position, position);
		settle();

		// The download always goes to the same file name, so each download overwrites the last;
		// its bytes must match the served file exactly.
		File file = new File(Environment.getExternalStorageDirectory(), "appPdfDownloads/tmpPdf.pdf");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/prospekt.pdf")), Files.readAllBytes(file.toPath()));
		Intent viewer = shadowOf(pdfs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(Uri.fromFile(file), viewer.getData());
		assertEquals("application/pdf", viewer.getType());
		assertTrue(settings(pdfs).getReadCmsItems_PdfDownloads().contains(1202));
		// The CO2 note below the PDFs is no document: a tap on it opens nothing.
		list.performItemClick(null, list.getCount() - 1, 0);
		settle();
		assertNull(shadowOf(pdfs).getNextStartedActivity());

		// With no viewer on the device the list stays and says so.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		list.performItemClick(null, position, position);
		settle();
		assertEquals("No Application Available to View PDF", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(pdfs).getNextStartedActivity());
		assertFalse(pdfs.isFinishing());
	}

	@Test
	public void keyVisualLinksOpenTheDetailOrAskBeforeTheBrowser() throws Exception {
		MenuActivity menu = startApp();
		WebView keyVisual = (WebView) menu.findViewById(R.id.webView_keyVisual);
		// Link URLs are taken from the page the key visual actually loaded, grouped by their type
		// parameter.
		Map<String, List<String>> links = keyVisualLinks(shadowOf(keyVisual).getLastLoadedUrl());

		// The app reacts to links in onPageFinished, so calling it with a link URL acts like the
		// key visual navigating there.
		shadowOf(keyVisual).getWebViewClient().onPageFinished(keyVisual, links.get("cmsLink").get(0));
		Intent opened = shadowOf(menu).getNextStartedActivity();
		assertEquals("Sommer-Check", opened.getStringExtra("ViewTitle"));
		// The intent is started with start, not next, because getNextStartedActivity above already
		// removed it from the queue.
		CmsContentDetailActivity detail = start(CmsContentDetailActivity.class, opened);
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webViewCmsContentDetail)).getLastLoadedUrl().endsWith("/cms/1002.html"));
		// Without contact data the bottom bar goes; an item from the key visual is not marked read.
		assertNull(detail.findViewById(R.id.relativeLayoutBottomBar));
		assertTrue(settings(detail).getReadCmsItems_News().isEmpty());

		// A browserLink is not opened at once: a confirmation dialog comes first, and only its
		// positive button starts ACTION_VIEW.
		shadowOf(keyVisual).getWebViewClient().onPageFinished(keyVisual, links.get("browserLink").get(0));
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Link öffnen ?", shadowOf(ask).getTitle().toString());
		press(ask, DialogInterface.BUTTON_POSITIVE);
		Intent browser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getData().toString().endsWith("/app/imprint_android.html"));
	}

	// ---- rules -----------------------------------------------------------------------------------

	@Test
	public void scrollingToTheLoadMoreRowFetchesTheNextPageOnce() throws Exception {
		CmsContentListActivity news = open(startApp(), "News");
		ListView list = list(news);
		List<Object> rows = rows(news);
		// The load-more row sits second to last, just above the CO2 note.
		int loadMore = rows.size() - 2;

		// The row above "Weitere News laden" comes into view as the last one, twice in a row.
		shadowOf(list).getOnScrollListener().onScroll(list, loadMore - 6, 6, rows.size());
		shadowOf(list).getOnScrollListener().onScroll(list, loadMore - 6, 6, rows.size());
		settle();

		List<JsonObject> pages = requests("GetTyp");
		assertEquals(2, pages.size());
		// Exactly one more page was asked for, starting right after the first ten items.
		assertEquals(10, pages.get(1).get("StartIndex").getAsInt());
		rows = rows(news);
		// With the load-more row gone, the last item is second to last, above the CO2 note, and
		// its month header is just before it.
		assertEquals("Licht-Test im November", ((CmsContentItem) rows.get(rows.size() - 2)).getHeadline());
		assertEquals(month(1732550400000L), ((Map<?, ?>) rows.get(rows.size() - 3)).get("title"));
		for (Object row : rows) {
			assertFalse(row instanceof Map && "loadMore".equals(((Map<?, ?>) row).get("type")));
		}
	}

	@Test
	public void reopeningCountsTheIdsNotYetRead() throws Exception {
		MenuActivity menu = startApp();
		// First open, then read one of the five new items.
		tap(open(menu, "News"), "Neuer Audi A5 eingetroffen");

		CmsContentListActivity news = open(menu, "News");
		// Of the five items left new on the first open, one was read, so four remain unread.
		assertEquals(4, settings(news).getReadNewsMessages());
		// The seven ids marked read on the first open, plus the one tapped.
		assertEquals(7 + 1, settings(news).getReadCmsItems_News().size());
	}

	@Test
	public void markAllReadHoldsWhenAPdfIsTappedAfterwards() throws Exception {
		CmsContentListActivity pdfs = open(startApp(), "PDF-Downloads");
		// The PDF list starts with an item, not a month header, so position 0 can be cast to
		// CmsContentItem.
		assertNewBanner(pdfs, 0, true);

		pdfs.findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Alle PDF-Downloads als \"gelesen\" markieren?", shadowOf(confirm).getMessage().toString());
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		assertNewBanner(pdfs, 0, false);
		assertNewBanner(pdfs, 1, false);

		list(pdfs).performItemClick(null, 0, 0);
		settle();
		// Tapping an item that mark-all already marked adds no duplicate, so the list stays
		// exactly these two ids.
		assertEquals(Arrays.asList(1201, 1202), settings(pdfs).getReadCmsItems_PdfDownloads());
	}

	@Test
	public void anEmptyTypeSaysSoAndItsOkLeaves() throws Exception {
		CmsContentListActivity offers = open(startApp(), "Zubehörangebote");

		AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Hinweis", shadowOf(notice).getTitle().toString());
		assertEquals("Es wurden keine Zubehörangebote gefunden.", shadowOf(notice).getMessage().toString());
		// For an empty type the neutral button is the only way on, and it closes the list screen.
		press(notice, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(offers.isFinishing());
	}

	@Test
	public void leavingTheListReloadsTheCacheBeforeTheMenu() throws Exception {
		CmsContentListActivity services = open(startApp(), "Serviceangebote");
		// reset clears the recorded requests, so the count below sees only what leaving the list
		// sends.
		Backend.reset();

		services.findViewById(R.id.imageViewBack_Subheadline).performClick();
		settle();

		assertEquals(1, requests("getActiveDocumentIds").size());
		Intent menu = shadowOf(services).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		// CLEAR_TOP returns to the menu already on the stack instead of stacking a new one.
		assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		ArrayList<HashMap<String, Object>> ids = CacheDataManager.getCacheDataItem(services).getActiveDocumentIdList();
		// Entry 3 of the refreshed cache belongs to the service offers, with two active ids.
		assertEquals("CONST_HOME_MENU_SERVICEOFFERS", ids.get(3).get("cmsType"));
		assertEquals(2, ((List<?>) ids.get(3).get("activeDocumentIds")).size());
	}

	@Test
	public void withOnlyAPhoneNumberTheContactChoiceOffersTheCall() throws Exception {
		CmsContentDetailActivity phoneOnly = tap(open(startApp(), "News"), "Tag der offenen Tür");
		phoneOnly.findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// With only a phone number on the item, the choice offers a single entry, and index 0 is
		// the call.
		assertEquals(1, choice.getListView().getAdapter().getCount());
		shadowOf(choice).clickOnItem(0);
		press((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(phoneOnly).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0000000100", call.getDataString());
	}

	@Test
	public void keyVisualParametersDecodeTheirPlaceholdersAndOtherPagesDoNothing() throws Exception {
		MenuActivity menu = startApp();
		WebView keyVisual = (WebView) menu.findViewById(R.id.webView_keyVisual);

		// A key-visual URL without a type parameter must trigger neither a dialog nor an activity.
		shadowOf(keyVisual).getWebViewClient().onPageFinished(keyVisual, "http://ipk.vendor.example/dealer/keyvisual.php");
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertNull(shadowOf(menu).getNextStartedActivity());

		// The placeholders QUEST, EQUAL and AND in the url parameter turn into ?, = and &, as the
		// assertion below shows.
		shadowOf(keyVisual).getWebViewClient().onPageFinished(keyVisual,
				"http://ipk.vendor.example/dealer/keyvisual.php?type=browserLink&url=http://www.autohaus.example/aktionQUESTidEQUAL7ANDsEQUAL2");
		press((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://www.autohaus.example/aktion?id=7&s=2", shadowOf(menu).getNextStartedActivity().getDataString());
	}

	// ---- helpers ---------------------------------------------------------------------------------

	private CmsContentListActivity open(MenuActivity menu, String tile) throws Exception {
		// findText returns the first visible view with exactly this text, searched from the menu's
		// root.
		findText(menu, tile).performClick();
		return (CmsContentListActivity) next(menu);
	}

	private CmsContentDetailActivity tap(CmsContentListActivity screen, String headline) throws Exception {
		int position = row(screen, headline);
		list(screen).performItemClick(null, position, position);
		return (CmsContentDetailActivity) next(screen);
	}

	/** Dialog buttons answer through a message, so the main looper runs after the click. */
	private void press(AlertDialog dialog, int button) {
		// The click only posts the dialog's answer, so settle runs it before the test checks the
		// result.
		dialog.getButton(button).performClick();
		settle();
	}

	private static ListView list(Activity screen) {
		// All CMS list screens use the same list view id, so one lookup serves News, PDFs and
		// offers alike.
		return (ListView) screen.findViewById(R.id.listView_listNews);
	}

	private static List<Object> rows(Activity screen) {
		List<Object> rows = new ArrayList<Object>();
		// The adapter is read on each call, so rows reflects the list's current content, for
		// example after a page was added.
		for (int i = 0; i < list(screen).getAdapter().getCount(); i++) {
			rows.add(list(screen).getAdapter().getItem(i));
		}
		return rows;
	}

	private static int row(Activity screen, String headline) {
		List<Object> rows = rows(screen);
		for (int i = 0; i < rows.size(); i++) {
			// Only item rows are compared, and the first match wins; headers and trailing Maps are
			// skipped.
			if (rows.get(i) instanceof CmsContentItem && headline.equals(((CmsContentItem) rows.get(i)).getHeadline())) {
				return i;
			}
		}
		// Failing here names the missing headline instead of returning -1 to a later click.
		throw new AssertionError("no row " + headline);
	}

	/** An unread item's preview is a copy with the banner drawn on it, a read one shows its own image. */
	private static void assertNewBanner(Activity screen, int position, boolean shown) {
		ListView list = list(screen);
		// A null convertView makes the adapter build a fresh row, so the check sees current read
		// state, not a recycled view.
		View view = list.getAdapter().getView(position, null, list);
		Object shownImage = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.previewImageCmsContent)).getDrawable()).getBitmap();
		Object ownImage = ((CmsContentItem) list.getAdapter().getItem(position)).getImage();
		if (shown) {
			assertNotSame(ownImage, shownImage);
		} else {
			assertSame(ownImage, shownImage);
		}
	}

	private static UserSettings settings(Activity screen) {
		return UserSettingsManager.getUserSettingsItem(screen);
	}

	private static String month(long ms) {
		// Uses the default locale and time zone to build the expected header text.
		return new SimpleDateFormat("MMMM yyyy").format(new java.util.Date(ms));
	}

	private static List<JsonObject> requests(String method) {
		List<JsonObject> bodies = new ArrayList<JsonObject>();
		for (JsonObject request : Backend.requests()) {
			// GetTyp bodies without Typs are skipped, so only list-page requests count as pages.
			if (request.get("method").getAsString().equals(method) && (!method.equals("GetTyp") || request.getAsJsonObject("body").has("Typs"))) {
				bodies.add(request.getAsJsonObject("body"));
			}
		}
		return bodies;
	}

	private static JsonObject lastRequest(String method) {
		List<JsonObject> bodies = requests(method);
		// The last matching request in recorded order; this throws if none was recorded.
		return bodies.get(bodies.size() - 1);
	}

	/** The stand-in key visual page's links by their type parameter, each type's in page order. */
	static Map<String, List<String>> keyVisualLinks(String page) throws Exception {
		String html;
		// The page is fetched again over its URL, because the WebView's loaded HTML is not
		// available to the test.
		try (InputStream in = new URL(page).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Map<String, List<String>> links = new HashMap<String, List<String>>();
		// Group 1 is the whole href, which must contain ?type= followed by a word; group 2 is that
		// word, used as the map key.
		Matcher m = Pattern.compile("href=\"([^\"]*\\?type=(\\w+)[^\"]*)\"").matcher(html);
		while (m.find()) {
			// HTML-escaped &amp; separators are turned back into & so the link matches what a
			// browser would request.
			links.computeIfAbsent(m.group(2), type -> new ArrayList<String>()).add(m.group(1).replace("&amp;", "&"));
		}
		return links;
	}
}
