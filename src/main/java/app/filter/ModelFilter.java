package app.filter;

import android.widget.Filter;

import adapter.callbacks.FilterCallbacks;
import adapter.callbacks.FilterPredicate;

import listadapter.DataListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Model Filter that extends {@link Filter} does performs the filtering in an encapsulated
 * design and depends on {@link FilterCallbacks} and {@link FilterPredicate}
 */
public class ModelFilter<Model> extends Filter {

  public DataListAdapter<Model> adapter;
  public FilterPredicate<Model> filterPredicate;
  public FilterCallbacks<Model> listener;
  public CharSequence constraint;
  /**
   * Held only while copying lists, so filtering itself never blocks other holders of the lock.
   */
  public final Object lock = new Object();
  /**
   * Stays null until the first non-empty query. After that it is the fixed snapshot every later
   * filter and reset works from, so later changes to the adapter's data are not seen.
   */
  public List<Model> originalList = null;

  public ModelFilter(DataListAdapter<Model> adapter) {
    this.adapter = adapter;
  }

  public ModelFilter<Model> setFilterPredicate(FilterPredicate<Model> filterPredicate) {
    this.filterPredicate = filterPredicate;
    return this;
  }

  /**
   * sets the filtering callbacks to listen and notify
   */
  public ModelFilter<Model> setResultListener(FilterCallbacks<Model> listener) {
    this.listener = listener;
    return this;
  }

  /**
   * Returns the last constraint used for filtering
   */
  public CharSequence getConstraint() {
    return constraint;
  }

  /**
   * Android calls this on the Filter's worker thread. An empty query before any snapshot returns
   * results with null values, which publishResults treats as "leave the list alone".
   */
  @Override
  public FilterResults performFiltering(CharSequence constraint) {
    final FilterResults results = new FilterResults();

    if (originalList == null && (constraint == null || constraint.length() == 0)) {
      return results;
    }

    // Stored before filtering so getConstraint reports the latest request.
    this.constraint = constraint;

    /*
    We synchronize on the lock to get a working copy of the adapter's data.
     */
    if (originalList == null) {
      synchronized (lock) {
        originalList = new ArrayList<>(adapter.getDataList());
      }
    }

    /*
    if we have a new filter query
    * get a copy of the original list
    * synchronize
    * filter based on the filter predicate
     */
    if (constraint != null && constraint.length() != 0) {
      List<Model> filteredList = new ArrayList<>();

      ArrayList<Model> copyList;
      synchronized (lock) {
        copyList = new ArrayList<>(originalList);
      }

      // With no predicate, every item matches.
      if (filterPredicate != null) {
        for (Model model : copyList) {
          if (filterPredicate.matches(model, constraint)) {
            filteredList.add(model);
          }
        }
      } else {
        filteredList = copyList;
      }

      results.values = filteredList;
      results.count = filteredList.size();

      /*
      if there is no query
      * get result from the orginalList
      * notify listener that filter is done and it has reset result to default state
       */
    } else {
      // no constraint, restore the original list
      ArrayList<Model> copyList;
      synchronized (lock) {
        copyList = new ArrayList<>(originalList);
      }
      results.values = copyList;
      results.count = copyList.size();

      // On the reset path onFilterStarted runs here, on the worker thread.
      if (listener != null) {
        listener.onFilterStarted();
      }

    }

    return results;
  }

  /**
   * Runs on the UI thread. The listener is told only once a snapshot exists.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void publishResults(CharSequence constraint, FilterResults results) {
    if (results.values != null) {
      adapter.setNewList((List<Model>) results.values);
    }

    if (listener != null && originalList != null) {
      listener.publishResults(constraint, (List<Model>) results.values);
    }
  }
}
