/*
 * A five-slot tag bar that inflates layout_top_parity, binds its views with ButterKnife and
 * rotates the tag names and their icons so the tapped slot's tag moves to the middle. Each slot's
 * click calls setCurrentTab with that slot's index. setCurrentTab shifts tagOrder and both icon
 * arrays by 2 minus that index, shows the middle slot with its checked icon and the others
 * unchecked, and then reports the middle name to the registered TagChangeLisener. The constructor
 * ends with setCurrentTab(0), which runs before any listener can be set. The rotated names are
 * also stored into the static tagNames.
 */
package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvinor.software.comparisonnetwork.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ParityTagView extends LinearLayout {


    @BindView(R.id.iv_new_tag1)
    ImageView ivNewTag1;
    @BindView(R.id.tv_new_tag1)
    TextView tvNewTag1;
    @BindView(R.id.iv_new_tag2)
    ImageView ivNewTag2;
    @BindView(R.id.tv_new_tag2)
    TextView tvNewTag2;
    @BindView(R.id.iv_new_tag3)
    ImageView ivNewTag3;
    @BindView(R.id.tv_new_tag3)
    TextView tvNewTag3;
    @BindView(R.id.iv_new_tag4)
    ImageView ivNewTag4;
    @BindView(R.id.tv_new_tag4)
    TextView tvNewTag4;
    @BindView(R.id.iv_new_tag5)
    ImageView ivNewTag5;
    @BindView(R.id.tv_new_tag5)
    TextView tvNewTag5;
    @BindView(R.id.lin_new_tag1)
    LinearLayout linNewTag1;
    @BindView(R.id.lin_new_tag2)
    LinearLayout linNewTag2;
    @BindView(R.id.lin_new_tag3)
    LinearLayout linNewTag3;
    @BindView(R.id.lin_new_tag4)
    LinearLayout linNewTag4;
    @BindView(R.id.lin_new_tag5)
    LinearLayout linNewTag5;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;

    List<TextView> tvTagList = new ArrayList<>();
    List<ImageView> imgTagList = new ArrayList<>();
    List<LinearLayout> llnewTag = new ArrayList<>();


    /**
     * Static and replaced by setCurrentTab, so it holds the order last shown by any instance; each
     * view rotates its own copy, starting from the original order.
     */
    public static String tagNames[] = new String[]{"原油", "成品油", "中间产品", "新能源", "化工品"};

    /**
     * Taken during class initialization, before any setCurrentTab can replace tagNames, so each
     * new instance starts from the initial order.
     */
    private static final String DEFAULT_TAG_NAMES[] = tagNames.clone();

    private String tagOrder[] = DEFAULT_TAG_NAMES.clone();

    private Calendar calendar;
    private Unbinder unbinder;
    private View view;
    private Context context;
    private LayoutInflater mInflater;
    private TagChangeLisener mListener;

    /**
     * Holds six drawables, but the rotation copies only indices 0 to 4, so after the first
     * setCurrentTab the array has five entries.
     */
    private Integer tagCheckRes[] = new Integer[]{R.drawable.icon_tag_check,
            R.drawable.icon_tag2_check, R.drawable.icon_tag3_check,
            R.drawable.icon_tag4_check, R.drawable.icon_tag5_check,
            R.drawable.icon_tag6_check
    };

    private Integer[] tagNoCheckRes = new Integer[]{R.drawable.icon_tag_nocheck,
            R.drawable.icon_tag2_no_check, R.drawable.icon_tag3_no_check,
            R.drawable.icon_tag4_nocheck, R.drawable.icon_tag5_nocheck,
            R.drawable.icon_tag6_nocheck
    };


    public ParityTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public ParityTagView(Context context) {
        this(context, null);
    }

    public ParityTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        initView();
    }


    private void initView() {
        mInflater = LayoutInflater.from(context);
        view = mInflater.inflate(R.layout.layout_top_parity, this);

        // view is this view, since inflate with a root returns the root. Binding fills the
        // annotated fields, so it must run before the listeners below use them.
        unbinder = ButterKnife.bind(view);

        // Each index is a slot position in the currently displayed order, not a fixed tag, because
        // the names rotate under the slots.
        linNewTag1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(0);
            }
        });
        linNewTag2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                setCurrentTab(1);
            }
        });
        linNewTag3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(2);
            }
        });
        linNewTag4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(3);
            }
        });
        linNewTag5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(4);
            }
        });


        // With the starting order, a shift of 2 puts tag 0 in the middle, giving the display order
        // 3, 4, 0, 1, 2. mListener is still null here, so this first selection is not reported.
        setCurrentTab(0);
    }


    //1. 重置所有文本的选中状态
    //2 选中的位置变化

    public void setCurrentTab(int currentTab){

        // New arrays are filled so that reading tagOrder and the icon arrays is never disturbed by
        // writes within the same loop.
        String tagNewNames[] = new String[5];
        Integer tagNewCheRes[] = new Integer[5];
        Integer tagNewCheNoRes[] = new Integer[5];



        int needPostion;



        // This shift carries slot currentTab to slot 2. For example, tapping slot 4 gives -2:
        // element 4 lands at 2 and element 0 lands at -2+5=3.
        needPostion =2-currentTab;

       for(int i=0;i<tagOrder.length;i++){

           int caclupostion = i + needPostion;
           // One wrap is enough only when currentTab is 0 to 4. Then the shift lies in -2..2 and
           // i+shift in -2..6; other values can leave the index outside the five slots.
           if(caclupostion<0){
               caclupostion = caclupostion+5;
           }else if(caclupostion>4){
               caclupostion = caclupostion-5;
           }
           tagNewNames[caclupostion] = tagOrder[i];
           // The icons move with the names, so each tag keeps its own checked and unchecked
           // drawable.
           tagNewCheRes[caclupostion] = tagCheckRes[i];
           tagNewCheNoRes[caclupostion] = tagNoCheckRes[i];

       }

       tagOrder = tagNewNames;
       tagNames = tagNewNames;
       tagCheckRes = tagNewCheRes;
       tagNoCheckRes = tagNewCheNoRes;



        tvNewTag1.setText(tagNames[0]);
        ivNewTag1.setImageResource(tagNoCheckRes[0]);
        tvNewTag2.setText(tagNames[1]);
        ivNewTag2.setImageResource(tagNoCheckRes[1]);
        tvNewTag3.setText(tagNames[2]);
        // The middle slot alone gets a checked drawable, because after the rotation the selected
        // tag always sits there.
        ivNewTag3.setImageResource(tagCheckRes[2]);
        tvNewTag4.setText(tagNames[3]);
        ivNewTag4.setImageResource(tagNoCheckRes[3]);
        tvNewTag5.setText(tagNames[4]);
        ivNewTag5.setImageResource(tagNoCheckRes[4]);

        // Reports the tag that now sits in the middle. Tapping the middle slot gives a shift of 0
        // and reports the same tag again.
        if(mListener!=null){
            mListener.CheTag(tagNewNames[2]);
        }

    }



    public interface TagChangeLisener {
        public void CheTag(String newTag);
    }

    /**
     * Replaces any earlier listener. Only selections made after this call are reported.
     */
    public void setOnTabSelectListener(TagChangeLisener listener) {
        mListener = listener;
    }


}
