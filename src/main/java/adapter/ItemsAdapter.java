/*
 * Feeds a RecyclerView from a list of Word. Each row is inflated from the layout id given to the
 * constructor and must contain views with the ids title and text, which ViewHolder looks up once
 * per row. onBindViewHolder fills those two views and installs a click handler that forwards to
 * whatever listener setOnItemClickListener has stored.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.codesource.englisharabic.R;

import java.util.List;

import model.Word;

/**
 * Rows of phrases, each with its title and text; a tap goes to the click listener.
 */
public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {

    private final Context context;
    private final int layoutId;
    private final List<Word> items;
    /**
     * May stay null, and clicks are then ignored; it is read at click time, so a listener set
     * after rows are bound still receives their clicks.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Word item, int position);
    }

    public ItemsAdapter(Context context, int layoutId, List<Word> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Word item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.text.setText(item.getText());
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // The item is the one captured at bind time, while the position is asked of the
                // holder at click time, so it reflects moves since binding.
                onItemClickListener.onItemClick(view, item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            text = view.findViewById(R.id.text);
        }
    }
}
