/*
 * Pages through exam questions in a ViewPager, one page per ExamListModel. Each page shows
 * "n/total", a title with a red single- or multiple-choice label, and an answer ListView driven by
 * its own AnswerListAdapter. destroyItem queues detached pages in recycledViews, and
 * instantiateItem reuses them before inflating new ones, rebinding the holder kept in the view's
 * tag. A tap on an answer row goes to that page's AnswerListAdapter, which flips the selected
 * flags of the answer models it was given.
 */
package com.briveto.msiplan.adapter.train;

import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.train.ExamListActivity;
import com.briveto.msiplan.model.train.exam.examelist.ExamListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试列表的适配器
 */

public class ExaminationSubmitAdapter extends PagerAdapter {

    ExamListActivity activity;

    List<ExamListModel>models;

    private Map<Integer, Boolean> checkedStates = new HashMap<>();

    private Map<Integer, Boolean> selectedStates = new HashMap<>();

    private Map<Integer,String>answerTexts=new HashMap<>();

    boolean flag = false;

    public ExaminationSubmitAdapter(ExamListActivity activity, List<ExamListModel>models) {
        this.activity = activity;
        this.models = models;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        Log.i("TAG", "destroyItemposition:" + position);
        // Each detached page is queued here so the next instantiateItem can reuse it.
        recycledViews.add((View) object);

    }

    private ArrayList<View> recycledViews = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ItemHolder holder;
        View convertView;
        // A new page is inflated only when no detached page is waiting; otherwise the oldest
        // queued page is reused.
        if (recycledViews.size() <= 0) {
            Log.i("TAG", "convertView == nullposition:" + position);
            holder = new ItemHolder();
            // The page is inflated without a parent because it is added to the container
            // explicitly further down.
            convertView = View.inflate(activity,R.layout.item_vote_submit_viewpager,null);

            holder.numberText = (TextView) convertView.findViewById(R.id.tv_test_num);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_test_title);
            holder.answerListView = (ListView) convertView.findViewById(R.id.lv_answer);

            holder.answerAdapter = new AnswerListAdapter(activity);
            holder.answerListView.setAdapter(holder.answerAdapter);

            //点击listView的item触发事件
            holder.answerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AnswerListAdapter adapter = (AnswerListAdapter) parent.getAdapter();
                    adapter.toggleSelection(position);
                }
            });

            convertView.setTag(holder);
        }else {
            Log.i("TAG", "convertView !==nullposition:" + position);
            convertView = recycledViews.remove(0);
            holder = (ItemHolder) convertView.getTag();
        }
        ExamListModel model=models.get(position);
        // For example, position 0 out of 5 questions shows "1/5".
        holder.numberText.setText((position + 1) + "/" + models.size());

        String  type="";
        // Only title type "1" gets the single-choice label, and any other value is labelled
        // multiple choice. This matches the rule AnswerListAdapter uses for toggling.
        if(model.getTitleType().equals("1")){

            type = activity.getResources().getString(R.string.single_election);
        }else{

            type = activity.getResources().getString(R.string.multi_election);
        }

        // The number, the red label and the title name are joined into one HTML string. For
        // example, position 2 gives "3", then the red label, then the title, and the title text is
        // parsed as HTML too.
        holder.titleText.setText(Html.fromHtml(  (position + 1) +    "<font color='#d0111b'>" + type + "</font>"  +models.get(position).getTitleName()));
      // Passing the question's type makes this page's toggles single or multiple choice to match
      // its label.
      holder.answerAdapter.setAnswerType(model.getTitleType());
        holder.answerAdapter.setAnswers(model.getAnswerList());
        // The page must be in the container before it is returned, because the view itself is the
        // key object the pager tracks.
        container.addView(convertView);
        return convertView;
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so the match is by identity.
        return view == object;
    }

    public class ItemHolder {
        TextView numberText;
        TextView titleText;
        ListView answerListView;
        AnswerListAdapter answerAdapter;
    }
}
