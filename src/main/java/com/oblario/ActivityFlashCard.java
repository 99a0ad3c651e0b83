/*
 * Shows one chapter's terms as cards that turn over, using either a list passed in or one fetched
 * from the server. onCreate reads the extras, wires the card, arrow and list taps, and builds the
 * fetch callback. It then shows the card at Term_Index, or calls retry when no terms were given.
 * showCard reads the shared state: mTermIndex for the position, mFlipped for the side, and
 * mListTerms. Every move resets mFlipped, so a new card starts on its term. showCard, showRetry
 * and retry switch the card panel and the progress/retry panel against each other.
 */
package com.oblario;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.util.ApiResultCallback;
import com.util.POJOChaptersList;
import com.util.PojoTermsData;
import com.util.VolleyUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Flash cards of one chapter: a term on the front of the card, its definition on the back; a tap
 * on the card turns it over, next and previous move through the chapter's terms. Started from
 * the study-materials tile (List_Index, ChapterArrayLists: the terms are fetched as the glossary
 * fetches them) and from the term list's flash-card branch (List_Index, ChapterArrayLists,
 * Term_Index, TermsLists: the list it is given, at the chosen term).
 */
public class ActivityFlashCard extends Activity {
	private SharedPreferences mPref;
	/**
	 * mListIndex is the chapter's position in courseList, used for the heading and handed back to
	 * the term list. mTermIndex is the card shown.
	 */
	private int mListIndex, mTermIndex;
	/**
	 * False shows the term; true shows the definition.
	 */
	private boolean mFlipped;
	private ArrayList<PojoTermsData> mListTerms;
	private ArrayList<POJOChaptersList> courseList;

	private View mLayoutProgress, mLayoutCards;
	private LinearLayout mLayoutRetry;
	private ProgressBar mProgressbar;
	private Button mBtnRetry;
	private TextView mTextRetry, mTextCount, mTextSide, mTextCard;
	private ApiResultCallback mCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UILApplication.applyPreferredLanguage();
		setContentView(R.layout.activity_flash_card);
		mPref = getSharedPreferences("Login", MODE_PRIVATE);

		mLayoutProgress = findViewById(R.id.layout_progressinfo);
		mLayoutRetry = (LinearLayout) findViewById(R.id.layout_retry);
		mProgressbar = (ProgressBar) findViewById(R.id.progressBar1);
		mBtnRetry = (Button) findViewById(R.id.btn_retry);
		mTextRetry = (TextView) findViewById(R.id.text_retry);
		mLayoutCards = findViewById(R.id.layout_cards);
		mTextCount = (TextView) findViewById(R.id.text_cardcount);
		mTextSide = (TextView) findViewById(R.id.text_cardside);
		mTextCard = (TextView) findViewById(R.id.text_card);

		mListIndex = getIntent().getIntExtra("List_Index", 0);
		mTermIndex = getIntent().getIntExtra("Term_Index", 0);
		courseList = getIntent().getParcelableArrayListExtra("ChapterArrayLists");
		// Read as Serializable. When the extra is absent the result is null, and onCreate falls
		// through to a fetch.
		mListTerms = (ArrayList<PojoTermsData>) getIntent().getSerializableExtra("TermsLists");
		// The heading is set only when the index falls inside the list; otherwise the layout's own
		// text stays.
		if (courseList != null && mListIndex < courseList.size()) {
			((TextView) findViewById(R.id.txt_chapterName)).setText(
					(mListIndex + 1) + ". " + courseList.get(mListIndex).getChapterName());
		}

		findViewById(R.id.relativeback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mBtnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retry();
			}
		});
		findViewById(R.id.layout_card).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap toggles the side and redraws the same card.
				mFlipped = !mFlipped;
				showCard();
			}
		});
		findViewById(R.id.slide_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops at the last card: with 5 terms, index 4 does not advance.
				if (mTermIndex < mListTerms.size() - 1) {
					mTermIndex++;
					mFlipped = false;
					showCard();
				}
			}
		});
		findViewById(R.id.slide_prev).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops at the first card.
				if (mTermIndex > 0) {
					mTermIndex--;
					mFlipped = false;
					showCard();
				}
			}
		});
		// The term list's flash-card branch (check 2) comes back here at the term picked.
		findViewById(R.id.text_slides).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The term list gets the current card under its own key "mListIndex", plus the
				// chapter extras it needs to come back here.
				Intent listIntent = new Intent(getApplicationContext(), ActivityTermList.class);
				listIntent.putExtra("TermsLists", mListTerms);
				listIntent.putExtra("Text", getResources().getString(R.string.text_list));
				listIntent.putExtra("mListIndex", mTermIndex);
				listIntent.putExtra("check", 2);
				listIntent.putExtra("List_Index", mListIndex);
				listIntent.putParcelableArrayListExtra("ChapterArrayLists", courseList);
				startActivity(listIntent);
			}
		});

		mCallback = new ApiResultCallback() {
			@Override
			public void getResult_Callback(String result, int responseCode) {
				// The literal "error" result is treated as no network and is checked before the
				// status code.
				if (result.equals("error")) {
					showRetry(getResources().getString(R.string.alert_nonetwork), true);
				} else if (responseCode != 200) {
					showRetry(getResources().getString(R.string.alert_error), true);
				} else {
					try {
						// Expects a top-level array of objects, each with Term and Definition. A
						// missing field throws, which shows the general error with Retry.
						JSONArray terms = new JSONArray(result);
						ArrayList<PojoTermsData> list = new ArrayList<PojoTermsData>();
						for (int i = 0; i < terms.length(); i++) {
							JSONObject term = terms.getJSONObject(i);
							PojoTermsData pojo = new PojoTermsData();
							pojo.setTerm(term.getString("Term"));
							pojo.setDefinition(term.getString("Definition"));
							list.add(pojo);
						}
						mListTerms = list;
						// An empty answer shows the no-data text with the Retry button hidden.
						if (mListTerms.size() == 0) {
							showRetry(getResources().getString(R.string.alert_nodatafound), false);
						} else {
							showCard();
						}
					} catch (Exception e) {
						showRetry(getResources().getString(R.string.alert_error), true);
					}
				}
			}
		};

		// A non-empty list given by the caller is shown at once, with no request.
		if (mListTerms != null && mListTerms.size() > 0) {
			showCard();
		} else {
			retry();
		}
	}

	/** The current term's front, or its back once turned over, with "Card X of N". */
	private void showCard() {
		// Hides the progress/retry panel so a card shown after a failed fetch is not covered.
		mLayoutProgress.setVisibility(View.GONE);
		mLayoutCards.setVisibility(View.VISIBLE);
		PojoTermsData term = mListTerms.get(mTermIndex);
		mTextSide.setText(mFlipped ? R.string.glossary_card_back : R.string.glossary_card_front);
		mTextCard.setText(mFlipped ? term.getDefinition() : term.getTerm());
		// The format receives a 1-based position and the total: index 0 of 12 terms gives 1 and
		// 12.
		mTextCount.setText(getResources().getString(R.string.glossary_card_count, mTermIndex + 1,
				mListTerms.size()));
		// The arrows are disabled at the ends, matching the bounds checks in their listeners.
		findViewById(R.id.slide_prev).setEnabled(mTermIndex > 0);
		findViewById(R.id.slide_next).setEnabled(mTermIndex < mListTerms.size() - 1);
	}

	private void showRetry(String message, boolean canRetry) {
		// Failures reuse the progress panel: the spinner is hidden and the message and Retry row
		// are shown in its place.
		mLayoutProgress.setVisibility(View.VISIBLE);
		mLayoutCards.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.GONE);
		mLayoutRetry.setVisibility(View.VISIBLE);
		mTextRetry.setText(message);
		mBtnRetry.setVisibility(canRetry ? View.VISIBLE : View.GONE);
	}

	/** The same request as the glossary's: the chapter of the "chapterID" preference. */
	private void retry() {
		mLayoutProgress.setVisibility(View.VISIBLE);
		mLayoutCards.setVisibility(View.GONE);
		// Shows the spinner and hides any earlier failure message while the request runs.
		mProgressbar.setVisibility(View.VISIBLE);
		mLayoutRetry.setVisibility(View.GONE);
		// CertificationId, chapterID and CourseId come from the shared preferences; any that is
		// missing is sent as 0.
		VolleyUtils.GET_METHOD(ActivityFlashCard.this, mCallback, getResources().getString(
				R.string.App_Server)
				+ getResources().getString(R.string.getTerms_Url)
				+ "BrandId=18"
				+ "&certificationId="
				+ mPref.getInt("CertificationId", 0)
				+ "&chapterId="
				+ mPref.getInt("chapterID", 0)
				+ "&languageId=1"
				+ "&courseId="
				+ mPref.getInt("CourseId", 0));
	}
}
