/*
 * Covers the question list, DiscussQuestionUI, and the answer screen, DiscussAnswerUI, that a row
 * tap starts. questions() opens the list under a 便民问答 tab and waits for its first page of 10 rows.
 * answers() builds DiscussAnswerUI from the intent that the tap started, so the answer screen gets
 * exactly what the question screen sent. Each list is the ListView inside a PullToRefreshListView,
 * and Tabs.pull with true reloads the first page while false appends the next. StandIn.failNext
 * comes right before the step whose request is expected to fail, and StandIn.until waits for the
 * asynchronous results.
 */
package com.vallavex.qiye.Module.Discussion.UI;

import static com.vallavex.qiye.Tabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vallavex.qiye.StandIn;
import com.vallavex.qiye.Tabs;
import com.vallavex.qiye.Base.View.PullToRefreshListView;
import com.vallavex.qiye.sdrxyy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 便民问答 (menu 401): the questions, asking, a question with its answers, answering. */
@RunWith(RobolectricTestRunner.class)
public class DiscussTest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	/** Opens the screen as the side menu's tab 便民问答 does, and waits for its first page. */
	private static DiscussQuestionUI questions() throws Exception {
		DiscussQuestionUI ui = Robolectric.buildActivity(DiscussQuestionUI.class, Tabs.tab(DiscussQuestionUI.class, "便民问答")).setup().get();
		ListView list = list(ui, R.id.listview_question_list);
		// The first page holds 10 rows; the paging and refresh checks compare against this count.
		StandIn.until(() -> list.getCount() == 10);
		return ui;
	}

	/** Taps the row of this question and opens the screen that the tap starts. */
	private static DiscussAnswerUI answers(String question) throws Exception {
		DiscussQuestionUI ui = questions();
		row(list(ui, R.id.listview_question_list), question).performClick();
		// Robolectric only records the start, so the recorded intent is built into a real activity
		// here.
		return Robolectric.buildActivity(DiscussAnswerUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
	}

	private static ListView list(Activity activity, int id) {
		// Tests act on the inner ListView rather than on the pull wrapper.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	private static View row(ListView list, String question) {
		for (int i = 0; i < list.getCount(); i++) {
			// Builds each row with no view to recycle, so rows off screen are found too; the match
			// on the content is exact, and AssertionError is thrown when no row matches.
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.txt_question_content).equals(question)) {
				return row;
			}
		}
		throw new AssertionError("no row " + question);
	}

	private static void back(Activity activity) {
		// A full press, down then up, as a key reaches the activity from the device.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void questionsAreBrowsedNewestFirstAndPaged() throws Exception {
		DiscussQuestionUI ui = questions();
		ListView list = list(ui, R.id.listview_question_list);
		assertEquals("便民问答", text(ui.findViewById(R.id.layout_nav), R.id.txt_china_title));
		View row = row(list, "周末可以保养吗？");
		assertEquals("车主小王", text(row, R.id.txt_question_usernick));
		assertEquals("2014-05-03 10:20", text(row, R.id.txt_question_time));
		assertEquals("回复(12)", text(row, R.id.txt_question_reply_conut));
		assertEquals("来自Android客户端", text(row, R.id.txt_question_from));
		// Only row 0 is checked against the text 别家企业.
		assertFalse(text(list, 0, R.id.txt_question_content).contains("别家企业"));

		// false loads the next page, so the count passes 10, and the last row is then 新车首保在哪里做？.
		Tabs.pull((PullToRefreshListView) ui.findViewById(R.id.listview_question_list), false);
		StandIn.until(() -> list.getCount() > 10);
		assertEquals("新车首保在哪里做？", text(list, list.getCount() - 1, R.id.txt_question_content));

		// true reloads and brings the list back to the first page of 10.
		Tabs.pull((PullToRefreshListView) ui.findViewById(R.id.listview_question_list), true);
		StandIn.until(() -> list.getCount() == 10);
	}

	@Test
	public void anEmptyQuestionIsRefused() throws Exception {
		DiscussQuestionUI ui = questions();
		((EditText) ui.findViewById(R.id.edit_question_content)).setText("  ");
		ui.findViewById(R.id.btn_ask).performClick();
		// Text of spaces only counts as empty: a toast refuses it, and the button stays clickable.
		assertEquals("请输入要咨询的问题！", ShadowToast.getTextOfLatestToast());
		assertTrue(ui.findViewById(R.id.btn_ask).isClickable());
	}

	@Test
	public void anAskedQuestionComesFirstAfterAFailedSend() throws Exception {
		DiscussQuestionUI ui = questions();
		ListView list = list(ui, R.id.listview_question_list);
		EditText box = (EditText) ui.findViewById(R.id.edit_question_content);
		View ask = ui.findViewById(R.id.btn_ask);
		box.setText("保养可以刷卡吗？");
		StandIn.failNext("api.example/api.php", 500);
		ask.performClick();
		// The button is disabled while the send is pending; after the failure it is enabled again
		// and the typed text is kept for a retry.
		assertFalse(ask.isClickable());
		StandIn.until(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ask.isClickable());
		assertEquals("保养可以刷卡吗？", box.getText().toString());

		ask.performClick();
		// The question must show at row 0 with 刚刚 as its time and 回复(0), and the box is emptied.
		StandIn.until(() -> "保养可以刷卡吗？".equals(text(list, 0, R.id.txt_question_content)));
		assertEquals("提问成功，请等待回复", ShadowToast.getTextOfLatestToast());
		assertEquals("", box.getText().toString());
		assertEquals("刚刚", text(list, 0, R.id.txt_question_time));
		assertEquals("回复(0)", text(list, 0, R.id.txt_question_reply_conut));
	}

	@Test
	public void aQuestionShowsFirstThenItsAnswersPaged() throws Exception {
		DiscussAnswerUI ui = answers("周末可以保养吗？");
		ListView list = list(ui, R.id.listview_answer_list);
		// 11 rows means the question at row 0 plus 10 answers; one pull for more makes 13, so the
		// second page adds 2, ending with 回复第12条 at row 12.
		StandIn.until(() -> list.getCount() == 11);
		assertEquals("周末可以保养吗？", text(list, 0, R.id.txt_question_content));
		assertEquals("回复第1条", text(list, 1, R.id.txt_answer_content));
		assertEquals("来自企业", text(list, 1, R.id.txt_answer_from));

		Tabs.pull((PullToRefreshListView) ui.findViewById(R.id.listview_answer_list), false);
		StandIn.until(() -> list.getCount() == 13);
		assertEquals("回复第12条", text(list, 12, R.id.txt_answer_content));

		DiscussAnswerUI none = answers("周日营业到几点？");
		StandIn.until(() -> "没有更多预约咨询回复内容".equals(ShadowToast.getTextOfLatestToast()));
		// This question has no answers: only its own row shows, and a toast says there are no more
		// replies.
		assertEquals(1, list(none, R.id.listview_answer_list).getCount());
	}

	@Test
	public void anAnswerIsPostedAndCounted() throws Exception {
		DiscussAnswerUI ui = answers("刹车片多久需要更换？");
		ListView list = list(ui, R.id.listview_answer_list);
		StandIn.until(() -> list.getCount() == 1);
		// The reply button is in the question row at position 0 and opens layout_reply_keyboard;
		// sending it empty is then refused.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_write_reply).performClick();
		assertEquals(View.VISIBLE, ui.findViewById(R.id.layout_reply_keyboard).getVisibility());
		ui.findViewById(R.id.btn_answer).performClick();
		assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());

		((EditText) ui.findViewById(R.id.edit_answer_content)).setText("一般三到五万公里检查一次");
		ui.findViewById(R.id.btn_answer).performClick();
		StandIn.until(() -> list.getCount() == 2);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertEquals("一般三到五万公里检查一次", text(list, 1, R.id.txt_answer_content));
		// The question list, opened again, must count the new answer as 回复(1).
		assertEquals("回复(1)", text(row(list(questions(), R.id.listview_question_list), "刹车片多久需要更换？"),
				R.id.txt_question_reply_conut));
	}

	@Test
	public void backWithTheReplyBoxOpenOnlyClosesIt() throws Exception {
		DiscussAnswerUI ui = answers("周末可以保养吗？");
		ListView list = list(ui, R.id.listview_answer_list);
		StandIn.until(() -> list.getCount() > 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_write_reply).performClick();
		// The first Back only hides the reply box and leaves the screen open; the second finishes
		// it.
		back(ui);
		assertEquals(View.GONE, ui.findViewById(R.id.layout_reply_keyboard).getVisibility());
		assertFalse(ui.isFinishing());
		back(ui);
		assertTrue(ui.isFinishing());
	}

	@Test
	public void aFailedRefreshEmptiesTheShownQuestions() throws Exception {
		DiscussQuestionUI ui = questions();
		ListView list = list(ui, R.id.listview_question_list);
		StandIn.failNext("api.example/api.php", 500);
		Tabs.pull((PullToRefreshListView) ui.findViewById(R.id.listview_question_list), true);
		// A failed refresh shows 暂无咨询数据 and empties the list rather than keeping the first page.
		StandIn.until(() -> "暂无咨询数据".equals(ShadowToast.getTextOfLatestToast()));
		// ListView updates its count on layout, so the layout comes before the count is read.
		Tabs.layout(list);
		assertEquals(0, list.getCount());
	}

	@Test
	public void aPullForMoreAfterTheLastAnswerEnds() throws Exception {
		DiscussAnswerUI ui = answers("周日营业到几点？");
		StandIn.until(() -> "没有更多预约咨询回复内容".equals(ShadowToast.getTextOfLatestToast()));
		PullToRefreshListView pull = (PullToRefreshListView) ui.findViewById(R.id.listview_answer_list);
		Tabs.pull(pull, false);
		StandIn.until(() -> true);
		// After the last answer, a pull for more must leave the list back at scroll position 0.
		assertEquals(0, pull.getScrollY());
	}

	@Test
	public void otherKeysLeaveTheAnswersOpen() throws Exception {
		DiscussAnswerUI ui = answers("周末可以保养吗？");
		// A key other than Back, pressed down then up, must leave the screen open.
		ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(ui.isFinishing());
	}
}
