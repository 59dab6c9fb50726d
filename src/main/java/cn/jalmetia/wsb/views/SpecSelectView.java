/*
 * Shows one spec's name and its values as single-selection chips in a flow layout. The constructor
 * inflates view_spec into this layout and binds the two fields. setValues then adds one chip per
 * value. A tap on a chip clears the selected state of every chip, reports the chip's index to the
 * listener and selects the tapped chip.
 */
package cn.jalmetia.wsb.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Spec;
import cn.jalmetia.wsb.models.SpecValue;

import java.util.List;

public class SpecSelectView extends LinearLayout {
    @InjectView(R.id.tv_spec_key)
    TextView name;
    @InjectView(R.id.spec_flow_layout)
    FlowLayoutView flowLayoutView;


    LayoutInflater inflater;
    private OnItemClickListenner listenner;

    public SpecSelectView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_spec, this);
        ButterKnife.inject(this, view);
    }


    /**
     * Chips are appended to whatever flowLayoutView already holds. An empty value list adds no
     * chips and leaves nothing selected. The first value starts selected without calling the
     * listener.
     */
    public void setValues(Spec spec) {
        name.setText(spec.getName());
        List<SpecValue> values = spec.getSpecValues();
        for (int i = 0; i < values.size(); i++) {
            TextView tv = (TextView) inflater.inflate(R.layout.text_flowlayout, flowLayoutView, false);
            tv.setText(values.get(i).getName());
            // A copy of the loop index, so each listener reports its own position; for example,
            // the third chip reports 2.
            final int finalI = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every chip first keeps exactly one chip selected. The listener runs
                    // before the tapped view is marked.
                    reset();
                    if (listenner != null) {
                        listenner.onItemClick(finalI);
                    }
                    v.setSelected(true);
                }
            });

            flowLayoutView.addView(tv);

            if (i == 0) {
                tv.setSelected(true);
            }
        }
    }

    private void reset() {
        int i = flowLayoutView.getChildCount();
        for (int j = 0; j < i; j++) {
            flowLayoutView.getChildAt(j).setSelected(false);
        }
    }

    public void setListenner(OnItemClickListenner listenner) {
        this.listenner = listenner;
    }

    public interface OnItemClickListenner {

        void onItemClick(int s);
    }
}
