/*
 * Loads the signed-in teacher's permissions and lists them. initCreate sets up a RecyclerView with
 * a generic adapter whose bind callback is bindItem, then calls loadPermissions, which requests
 * the permission endpoint through the shared ApiClient. The callback moves the root status layout
 * through Loading, then Error, Empty or Success. On success it shows the role name and hands the
 * class list to the adapter. The request is tagged with the simple class name, the same tag that
 * onDestroy cancels, and onStatusRetry repeats the same load.
 */
package com.alnevel.library.user.activity;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alnevel.library.bridge.MVPresenterImpl;
import com.alnevel.library.bridge.core.BaseMvpActivity;
import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.PermissionEntity;
import com.alnevel.library.user.R;

import ac.ApiClient;

import bc.RequestTags;

import adapter.RecyclerAdapter;

import holder.ItemViewHolder;

import callback.NetCallback;

public class UserPermissionActivity extends BaseMvpActivity {

    @BindView(R.id.permission_name)
    AppCompatTextView permissionName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private RecyclerAdapter<PermissionEntity.ClassBean> adapter;

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_user_permission;
    }

    @Override
    protected MVPresenterImpl initPresenter() {
        return null;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        toolbar.setCenterTvText(R.string.user_permission_title);
        // The adapter field must be set before loadPermissions runs, because the success callback
        // writes into it.
        adapter = new RecyclerAdapter<>();
        adapter.setLayoutId(R.layout.user_item_permission)
                .setOnBind((holder, position, item) -> bindItem(holder, position, item));
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
        loadPermissions();
    }

    /**
     * A retry from the status layout repeats the whole request, so onNetWorkStart shows Loading
     * again.
     */
    @Override
    protected void onStatusRetry() {
        loadPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the same simple-name tag that loadPermissions uses drops a request still
        // in flight when the screen closes.
        ApiClient.getInstance().cancel(getClass().getSimpleName());
    }

    private void loadPermissions() {
        ApiClient.getInstance().request(getClass().getSimpleName(),
                ApiClient.getInstance().getConfig().build(),
                new NetCallback<BaseEntity<PermissionEntity>>(RequestTags.create("base/teacher/self/permission", null)) {
                    @Override
                    public void onNetWorkSuccess(BaseEntity<PermissionEntity> entity) {
                        // A response without data, or one that arrives while the activity is
                        // finishing, is shown as an error and not bound.
                        if (entity.getData() == null || UserPermissionActivity.this.isFinishing()) {
                            onChangeRootUI("StatusLayout:Error");
                            return;
                        }
                        PermissionEntity data = entity.getData();
                        // A null or empty class list shows the empty state and leaves the role
                        // name unset.
                        if (data == null || data.getClazzes() == null || data.getClazzes().isEmpty()) {
                            onChangeRootUI("StatusLayout:Empty");
                        } else {
                            onChangeRootUI("StatusLayout:Success");
                            permissionName.setText(data.getRoleName());
                            adapter.setData(data.getClazzes());
                        }
                    }

                    @Override
                    public void onNetWorkStart() {
                        onChangeRootUI("StatusLayout:Loading");
                    }

                    @Override
                    public void onNetWorkError(Throwable e) {
                        // The error state is set before the superclass handler receives the same
                        // throwable.
                        onChangeRootUI("StatusLayout:Error");
                        super.onNetWorkError(e);
                    }

                    // Completion has nothing to do here, because each outcome already sets its own
                    // status.
                    @Override
                    public void onNetWorkComplete() {
                    }
                });
    }

    /**
     * Static, so it works only from the holder and the item: each row of user_item_permission gets
     * the class name and the subject name.
     */
    private static void bindItem(ItemViewHolder holder, int position, PermissionEntity.ClassBean item) {
        holder.setText(R.id.permission_class, item.getClazzName());
        holder.setText(R.id.permission_subject, item.getSubjectName());
    }
}
