package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;

/**
 * The rows of a CMS page list (CmsModel blocks). Each block brings its own view: the factory
 * given makes it for the block; without one a block takes no space.
 */
public class CmsRecyclerAdapter extends AbsAdapter<Object> {

    public interface BlockViewFactory {
        View createView(Context context, Object block);
    }

    public Context context;
    public BlockViewFactory factory;

    public CmsRecyclerAdapter(Context context, BlockViewFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        android.widget.FrameLayout frame = new android.widget.FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewGroup frame = (ViewGroup) holder.itemView;
        frame.removeAllViews();
        if (factory != null) {
            frame.addView(factory.createView(context, getItem(position)));
        }
    }
}
