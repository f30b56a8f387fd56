package timeline;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An ArrayAdapter extension class that we use to populate our timeline.
 */
public class TimelineAdapter extends ArrayAdapter<TimelineItem> {
	public Context context;
	/**
	 * getView reads neighbouring items from this list, so it must be the same list passed to
	 * super.
	 */
	public List<TimelineItem> items;
	public Resources resources;

	/**
	 * Default constructor for the TimelineAdapter class.
	 * @param c - The current context.
	 * @param resId - The resource ID for a layout file containing a TextView to use when instantiating views.
	 * @param Objects - The objects to represent in the items.
	 * @param hasTimelineDots - Not used.
	 */
	public TimelineAdapter(Context c, int resId, ArrayList<TimelineItem> Objects, boolean hasTimelineDots) {
		super(c, resId, Objects);
		this.context = c;
		this.resources = c.getResources();
		this.items = Objects;
	}
	
	/**
	 * Handles a View object to be used when a position is within the bounds of an AdapterView.
	 * @param position - The position of the item within the adapter's data set whose view we want.
	 * @param convert - The old view to reuse; not used, a new row is always inflated.
	 * @param parent - The parent that this view will eventually be attached to.
	 * @return A timeline row with populated data using the TimelineItem object in the ArrayList.
	 */
	@Override
	public View getView(int position, View convert, ViewGroup parent){
		
		// A new row is inflated on every call. Any state set on one row never carries over to
		// another.
		TimelineItem item = items.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View row = inflater.inflate(R.layout.im_ctimeline_row, null);
		TextView date = (TextView) row.findViewById(R.id.crowDate);
		TextView title = (TextView) row.findViewById(R.id.crowTitle);
		TextView description = (TextView) row.findViewById(R.id.crowDesc);
		ImageView image = (ImageView) row.findViewById(R.id.crowImg);

		View bellowLine = row.findViewById(R.id.crowLowerLine);
		View aboveLine = row.findViewById(R.id.crowUpperLine);
		
		// This will determine the screen's density.
		// This will allow us to place dp's.
		float scale = getContext().getResources().getDisplayMetrics().density;
		
		// If there's only one item
		if(position == 0 && position == items.size()-1) {
			// We don't need a line
			bellowLine.setVisibility(View.INVISIBLE);
			// A row's upper line takes the previous item's lower-line color and width, so the
			// segments join.
			aboveLine.setVisibility(View.INVISIBLE);
		} else if(position == 0) {
			// dp to px with rounding, e.g. 6 dp at density 2.75: 6 × 2.75 + 0.5 = 17 px.
			int width = (int)((item.getBellowLineSize() * scale) + 0.5f);
			// If it's the first item, we don't need the top line
			aboveLine.setVisibility(View.INVISIBLE);
			// The bellowLine could have different colors.
			bellowLine.setBackgroundColor(item.getBellowLineColor());
			// The bellowLineSize could have different sizes.
			bellowLine.getLayoutParams().width = (int)width;
		} else if(position == items.size()-1) {
			// If it's the last item, there's no below line
			bellowLine.setVisibility(View.INVISIBLE);
			// The bellowLine could have different colors.
			aboveLine.setBackgroundColor(items.get(position-1).getBellowLineColor());
			// The bellowLineSize could have different sizes.
			aboveLine.getLayoutParams().width = (int)((items.get(position-1).getBellowLineSize() * scale) + 0.5f);
		} else {
			int width = (int)((item.getBellowLineSize() * scale) + 0.5f);
			int widthTop = (int)((items.get(position-1).getBellowLineSize() * scale) + 0.5f);
			
			// The bellowLine could have different colors.
			bellowLine.setBackgroundColor(item.getBellowLineColor());
			// The aboveLine could have different colors.
			aboveLine.setBackgroundColor(items.get(position-1).getBellowLineColor());
			
			// The bellowLineSize could have different sizes.
			bellowLine.getLayoutParams().width = (int)width;
			aboveLine.getLayoutParams().width = (int)widthTop;
		}
			
		// Sets the date.
		date.setText(item.getDate());
		// A color of 0 leaves the layout's text color in place.
		if(item.getDateColor() != 0){
			date.setTextColor(item.getDateColor());
		}
		
		// Sets the title.
		if( item.getTitle() == null){
			title.setVisibility(View.GONE);
		} else {
			title.setText(item.getTitle());
			if(item.getTitleColor() != 0){
				title.setTextColor(item.getTitleColor());
			}
		}
		
		// Sets the description.
		if( item.getDescription() == null){
			description.setVisibility(View.GONE);
		} else {
			description.setText(item.getDescription());
			if(item.getDescriptionColor() != 0){
				description.setTextColor(item.getDescriptionColor());
			}
		}
		
		// Sets the image if one was specified.
		if( item.getImage() != null){
			image.setImageBitmap(item.getImage());
		}
		
		// imageSize could have different values.
		int size = (int) ((item.getImageSize() * scale) + 0.5f);
		// e.g. 50 dp at density 3.0 gives 150 px. Half of this, 75, is the negative top and bottom
		// margin set below, which centers the bullet on the line.
		image.getLayoutParams().width = size;
		image.getLayoutParams().height = size;
		
		// Sets the background (if theres one), and gets its size.
		View background = (View) row.findViewById(R.id.crowBackground);
		if(item.getBackgroundColor() == 0) {
			// No background, not much to do.
			background.setBackground(null);
		} else {
			// -1 reuses the image's pixel size rather than converting another dp value.
			if(item.getBackgroundSize() == -1){
				// The size will be the same as the image size.
				background.getLayoutParams().width = size;
				background.getLayoutParams().height = size;
			} else {
				int backgroundSize = (int) ((item.getBackgroundSize() * scale) + 0.5f);
				
				background.getLayoutParams().width = backgroundSize;
				background.getLayoutParams().height = backgroundSize;
			}
			// Setting the background color.
			GradientDrawable d = (GradientDrawable) background.getBackground();
			// Assumes the layout's background drawable is a GradientDrawable; any other type
			// throws ClassCastException.
			if (d != null){
				d.mutate();
				d.setColor(items.get(position).getBackgroundColor());	
			}
		}
		
		// Getting the layout of the bullet point so we can center it.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
		// Setting the margin negative half the size of the bullet point so that it is centered.
		layoutParams.setMargins(0, -(size/2), 0, -(size/2));
		
		return row;
	}

}
