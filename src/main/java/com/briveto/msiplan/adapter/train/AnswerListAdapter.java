/*
 * Lists the answer choices of one exam question and tracks which are chosen, keeping the choice in
 * each AnswerListModel's selected flag rather than in the row views. setAnswers swaps in the list
 * and setAnswerType picks single choice ("1") or multiple choice (any other value).
 * toggleSelection flips flags by that rule and redraws. getView reuses row views through a holder
 * stored in the view's tag and colours each row from its model's flag.
 */
package com.briveto.msiplan.adapter.train;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.train.exam.examelist.AnswerListModel;

import java.util.ArrayList;
import java.util.List;

public class AnswerListAdapter extends BaseAdapter {

    private Context context;

    private List<AnswerListModel> answers = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * Defaults to "1", so toggles act as single choice until setAnswerType is called.
     */
    private String answerType = "1";


    public AnswerListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }


    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    /**
     * A null list is ignored and the previous answers stay on screen. The list is kept by
     * reference, so toggles write into the caller's models.
     */
    public void setAnswers(ArrayList<AnswerListModel> answers) {
        if (answers != null) {
           this.answers = answers;
            notifyDataSetChanged();
        }
    }

    //单选/多选
    public void toggleSelection(int position) {
        // Single choice: tapping the chosen answer clears it, and tapping another one selects it
        // and clears the rest. For example, with answer 0 chosen, toggling 2 leaves only 2 chosen.
        if (answerType.equals("1")) {
                if (answers.get(position).isSelected()) {
                    answers.get(position).setSelected(false);
                } else {
                    for (int i = 0; i < answers.size(); i++) {
                        if (i == position) {
                            Log.i("TAG", "setClicked position:" + position + "true");
                            answers.get(position).setSelected(true);

                        } else {
                            answers.get(i).setSelected(false);
                        }
                    }
                }
        } else {
            // Multiple choice: only the tapped answer flips, and the others keep their state.
            if (answers.get(position).isSelected()) {
                Log.i("TAG", "false");
                answers.get(position).setSelected(false);
            } else {
                Log.i("TAG", "true");
                answers.get(position).setSelected(true);
            }
        }
        // Redraws every row so backgrounds and text colours follow the new flags.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int i) {
        return answers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AnswerViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_answer_question, parent, false);
            holder = new AnswerViewHolder();

            holder.answerText = (TextView) convertView.findViewById(R.id.tv_answer_name);
            holder.answerLayout = (RelativeLayout) convertView.findViewById(R.id.ll_answer_name);
            convertView.setTag(holder);
        } else {
            holder = (AnswerViewHolder) convertView.getTag();
        }

        final AnswerListModel model = answers.get(position);

        holder.answerText.setText(model.getAnswerName());

        // getLineCount is only valid after layout, so the check is posted to the text view's
        // queue. Text that wraps onto more than one line is aligned left.
        holder.answerText.post(new Runnable() {
            @Override
            public void run() {
                if (holder.answerText.getLineCount() > 1) {

                    holder.answerText.setGravity(Gravity.LEFT);
                }
            }
        });
        // Both branches set the background and the text colour, so a reused row never keeps the
        // look of the answer it showed before.
        if (model.isSelected()) {

            holder.answerLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_exame_blue_background));
            holder.answerText.setTextColor(context.getResources().getColor(R.color.white));

        } else {

            holder.answerLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_white_background));
            holder.answerText.setTextColor(context.getResources().getColor(R.color.common_text_gray));
        }

        return convertView;
    }

    static class AnswerViewHolder {
        TextView answerText;
        RelativeLayout answerLayout;
    }


}
