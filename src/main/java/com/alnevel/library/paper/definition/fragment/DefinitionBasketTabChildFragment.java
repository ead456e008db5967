/*
 * Shows one tab of a topic basket as a list, where each topic is rendered as HTML inside a WebView
 * row and can be deleted from that row. The fragment is built through newInstance, then
 * initActivityCreated reads its arguments, takes the basket from the host activity, builds the
 * adapter and starts the first request through the presenter. Results come back through
 * onViewSuccess or onViewError, and loadStatus decides whether they change the page status or only
 * end a load-more. A confirmed delete goes through the presenter to removeTopicAt, which updates
 * the list, the stored basket, the host activity, the tab title and EventBus subscribers.
 */
package com.alnevel.library.paper.definition.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.alnevel.library.bridge.core.BaseMvpFragment;
import com.alnevel.library.db.entity.DbTopicBasketEntity;
import com.alnevel.library.net.entity.EventBusEntity;
import com.alnevel.library.net.entity.definition.BasketTopicsEntity;
import com.alnevel.library.paper.R;
import com.alnevel.library.paper.R2;
import com.alnevel.library.paper.TopicJsBridge;
import com.alnevel.library.paper.definition.activity.DefinitionBasketActivity;
import com.alnevel.library.paper.definition.impl.DefinitionBasketTopicPresenterImpl;
import com.alnevel.library.widget.custom.CustomWebView;

import contract.BasketTopicView;

import e2.DialogButton;
import e2.MessageDialog;

import com.alnevel.library.read.utils.DialogUtils;
import com.alnevel.library.read.utils.TopicHtmlBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import util.ResUtils;

import adapter.RecyclerAdapter;

import holder.ItemViewHolder;

import dao.BasketDao;

import collection.CollectionUtils;

public class DefinitionBasketTabChildFragment extends BaseMvpFragment<DefinitionBasketTopicPresenterImpl, List<BasketTopicsEntity>>
        implements BasketTopicView {

    /**
     * Basket supplied by the host activity; its key is sent with every presenter request and
     * delete, so it must be set before onStatusRetry runs.
     */
    private DbTopicBasketEntity topicBasket;
    private RecyclerAdapter<BasketTopicsEntity> adapter;
    // 0 = full (re)load, 2 = loading more
    private int topicType, loadStatus = 2;
    /**
     * Passed unchanged to every presenter call and also written into each row's JavaScript bridge
     * string as 1 or 0.
     */
    private boolean reviewPaperRecord;

    @BindView(R2.id.recycler_view_definition)
    RecyclerView recyclerView;

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ResUtils.getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(ResUtils.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ResUtils.getDrawable(R.drawable.definition_shape_item_divider));
        recyclerView.addItemDecoration(divider);
        // Change animations are turned off only when an animator exists; the cast assumes it is a
        // SimpleItemAnimator.
        if (ResUtils.isNotNull(recyclerView.getItemAnimator()))
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new RecyclerAdapter<BasketTopicsEntity>()
                .setLayoutId(R.layout.definition_item_basket_topic)
                .setItemCallback(this::bindItemView)
                .bindRecyclerView(recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.definition_fragment_basket_topic;
    }

    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityCreated() {
        // Without arguments the adapter is never built and nothing is requested, which is why
        // isAdapterEmpty also treats a null adapter as empty.
        if (bundle == null) {
            onChangeRootUI("StatusLayout:Empty");
            return;
        }
        this.topicBasket = getBasketActivity().getTopicBasket();
        this.topicType = bundle.getInt("topicType");
        this.reviewPaperRecord = bundle.getBoolean("isReviewPaperRecord");
        initRecyclerView();
        onStatusRetry();
    }

    @Override
    protected DefinitionBasketTopicPresenterImpl initPresenter() {
        return new DefinitionBasketTopicPresenterImpl(this);
    }

    /**
     * The bundle keys must match the ones read in initActivityCreated, or the tab falls back to
     * the defaults of getInt and getBoolean.
     */
    public static DefinitionBasketTabChildFragment newInstance(int topicType, boolean reviewPaperRecord) {
        DefinitionBasketTabChildFragment fragment = new DefinitionBasketTabChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("topicType", topicType);
        bundle.putBoolean("isReviewPaperRecord", reviewPaperRecord);
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean isAdapterEmpty() {
        return null == adapter || ResUtils.isEmpty(adapter.getData());
    }

    private DefinitionBasketActivity getBasketActivity() {
        return (DefinitionBasketActivity) mActivity;
    }

    @Override
    public void loadTopics() {
        if (null == mActivity || mActivity.isFinishing()) return;
        // A request is skipped while the page already shows the Loading status, so repeated
        // triggers do not stack requests.
        if (TextUtils.equals(getCurrentStatus(), "StatusLayout:Loading")) return;
        this.loadStatus = 2;
        mPresenter.requestTopics(topicBasket.getKey(), reviewPaperRecord, topicType, loadStatus);
    }

    private void showDeleteDialog(int position, BasketTopicsEntity entity, View view) {
        DialogUtils.showDeleteTopicDialog(mActivity, (dialog, button) -> {
            deleteBasketTopic(position, entity, dialog, button);
            return kotlin.Unit.INSTANCE;
        });
    }

    private void deleteBasketTopic(int position, BasketTopicsEntity entity, MessageDialog dialog, DialogButton button) {
        mPresenter.deleteTopic(position, topicBasket.getKey(), entity.getTopicId(), reviewPaperRecord);
    }

    /**
     * The position must index the adapter's current data, because the item at that position is
     * removed without a bounds check.
     */
    @Override
    public void removeTopicAt(int position) {
        if (mActivity.isFinishing()) return;
        // The topic id is read before the row is removed, since afterwards that index would point
        // at the next item.
        String topicId = adapter.getData().get(position).getTopicId();
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
        if (ResUtils.isEmpty(adapter.getData())) onChangeRootUI("StatusLayout:Empty");
        //更新本地数组
        DbTopicBasketEntity updatedBasket = CollectionUtils.removeTopic(topicBasket, topicId, -1.0, topicType, false);
        BasketDao.update(updatedBasket);
        getBasketActivity().updateTopicBasket(updatedBasket);
        //更新tab selected状态
        getBasketActivity().updateTabTitle(getBasketActivity().getTabIndex(topicType),
                getBasketActivity().getTabTitle(topicType) + (ResUtils.isEmpty(adapter.getData()) ? "" : "(" + adapter.getData().size() + ")"));
        EventBus.getDefault().post(new EventBusEntity(15, updatedBasket));
    }

    public void clearTopics() {
        adapter.setData(null);
        onChangeRootUI("StatusLayout:Empty");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored when there are no extras or no rows, so a stale position cannot
        // reach removeTopicAt on an empty list.
        if (data == null || data.getExtras() == null || isAdapterEmpty()) return;
        //预览删除
        if (requestCode == 4) {
            // A missing position defaults to -1, and that value removes nothing.
            int position = data.getExtras().getInt("position", -1);
            if (position != -1) removeTopicAt(position);
        }
    }

    @Override
    protected void onStatusRetry() {
        this.loadStatus = 0;
        mPresenter.requestTopics(topicBasket.getKey(), reviewPaperRecord, topicType, loadStatus);
    }

    @Override
    public void onEmpty() {

    }

    /**
     * During a load-more, only the loading indicator is ended and the rows already shown stay
     * visible; during a full load, the whole page switches to Error.
     */
    @Override
    public void onViewError(Throwable error) {
        if (null == mActivity || mActivity.isFinishing()) return;
        if (loadStatus == 2) {
            adapter.completeLoading();
            return;
        }
        onChangeRootUI("StatusLayout:Error");
    }

    @Override
    public void onViewSuccess(List<BasketTopicsEntity> data) {
        if (mActivity.isFinishing()) return;
        // The Success status is set only for a full load, since a load-more is already showing
        // content.
        if (loadStatus == 2) adapter.completeLoading();
        else onChangeRootUI("StatusLayout:Success");
        adapter.setData(data);
    }

    public void bindItemView(ItemViewHolder holder, int position, BasketTopicsEntity item) {
        CustomWebView webView = holder.getView(R.id.item_web_view_definition_basket);
        webView.loadHtml(TopicHtmlBuilder.build(item, position + 1));
        // The bridge receives one comma-separated string built from the topic id, topic type,
        // basket key, row position, a literal 0 and the review flag as 1 or 0.
        webView.addJavascriptInterface(new TopicJsBridge<>(item.getTopicId() + "," + item.getTopicType() + "," + topicBasket.getKey() + "," + position + ",0," + (reviewPaperRecord ? 1 : 0), this), "JsTopicListener");
        // The position is captured when the row is bound and later passed to the presenter's
        // delete.
        holder.findView(R.id.item_tv_delete_definition_basket).setOnClickListener(v -> showDeleteDialog(position, item, v));
    }
}
