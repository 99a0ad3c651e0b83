/*
 * Shows a list of terms passed in through the intent. When a term is tapped it opens either the
 * glossary or the flash card screen at that term and then closes itself. The integer "check" extra
 * chooses the target: 1 leads to ActivityGlossary, 2 to ActivityFlashCard, and any other value
 * makes a tap do nothing, including the default 0 when the extra is absent. Both targets receive
 * the same term list, the forwarded chapter list, List_Index and the tapped position as
 * Term_Index.
 */
package com.oblario;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.util.AdapterTermsList;
import com.util.ApiResultCallback;
import com.util.PojoTermsData;

import java.util.ArrayList;

public class ActivityTermList extends AppCompatActivity {

    View headerlayout, layout_course, relativeback, relativclose;
    TextView  txt_catalogueDesc, txt_chapterName, txt_chapterContent, txt_catalogueName;
    ProgressBar progressBar1;
    TextView  heading, courseCount;
    ImageView img_backarrow, img_search, img_course;
    private RecyclerView mListViewChapterUnderCourses;
    View relativesearch;
    int mlistindex, check,List_Index;
    private ArrayList<PojoTermsData> pojoTermsData;
    String Text;
    private ApiResultCallback mCallback;
    View view_seperator1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_change);

        headerlayout = findViewById(R.id.header_layout);
        txt_catalogueName = headerlayout.findViewById(R.id.txt_heading);
        mListViewChapterUnderCourses = findViewById(R.id.list_chapterundercourses);

        txt_catalogueName.setText("LIST OF TERMS");
        relativesearch = headerlayout.findViewById(R.id.relativesearch);
        img_search = relativesearch.findViewById(R.id.img_search);
        // The header is set up for this screen: search and back are hidden, and only the close
        // control stays visible, which finishes the activity.
        relativesearch.setVisibility(View.GONE);
        relativeback = headerlayout.findViewById(R.id.relativeback);
        relativeback.setVisibility(View.GONE);
        relativclose = headerlayout.findViewById(R.id.relativclose);
        relativclose.setVisibility(View.VISIBLE);
        relativclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The term list arrives as a Serializable extra, and the same object is passed back out
        // under the same key when a term is chosen.
        pojoTermsData = (ArrayList<PojoTermsData>) getIntent().getSerializableExtra("TermsLists");
        mlistindex = getIntent().getIntExtra("mListIndex", 0);
        check = getIntent().getIntExtra("check", 0);
        List_Index = getIntent().getIntExtra("List_Index", 0);
        Text = getIntent().getStringExtra("Text");

        // mListIndex and the Text extra are handed to the adapter along with the list; mListIndex
        // defaults to 0 when the extra is absent.
        AdapterTermsList mPojoAvailableCourse = new AdapterTermsList(ActivityTermList.this, pojoTermsData, mlistindex,Text);

        RecyclerView.LayoutManager mLayoutManagerTemp = new LinearLayoutManager(getApplicationContext());
        mListViewChapterUnderCourses.setLayoutManager(mLayoutManagerTemp);
        mListViewChapterUnderCourses.setItemAnimator(new DefaultItemAnimator());
        mListViewChapterUnderCourses.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL));
        mListViewChapterUnderCourses.setAdapter(mPojoAvailableCourse);

        mListViewChapterUnderCourses.addOnItemTouchListener(new RecyclerTouchListener(ActivityTermList.this, mListViewChapterUnderCourses, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                if (check==1)
                {
                    Intent i = new Intent(getApplicationContext(), ActivityGlossary.class);
                    i.putExtra("List_Index",List_Index);
                    // The chapter list is copied straight from the incoming intent to the next
                    // screen without being read here.
                    i.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
                    // The tapped adapter position becomes Term_Index, so position 4 opens the
                    // fifth entry of TermsLists.
                    i.putExtra("Term_Index",position);
                    i.putExtra("TermsLists",pojoTermsData);
                    startActivity(i);
                    // Finishing right after the start removes this list from the back stack, so
                    // backing out of the opened screen skips it.
                    finish();
                }
                else if (check==2)
                {
                    Intent i = new Intent(getApplicationContext(), ActivityFlashCard.class);
                    i.putExtra("List_Index",List_Index);
                    i.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
                    i.putExtra("Term_Index",position);
                    i.putExtra("TermsLists",pojoTermsData);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


    }
}
