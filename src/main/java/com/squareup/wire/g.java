package com.squareup.wire;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * If tags are densely packed we'll store them in an array. If not we'll
 * fall back to using a Map.
 * 
 * @param <T> the type contained in the map.
 */
abstract class g<T> {

  /**
   * Chooses array-backed storage when keys are dense, otherwise map-backed storage; both expose
   * values sorted by key.
   */
  public static <T> g<T> a(Map<Integer, T> tags) {
    int maxTag = b(tags);
    if (a(tags.size(), maxTag)) {
      return a_2.a(tags, maxTag);
    } else {
      return b_2.b(tags);
    }
  }

  /**
   * A map is dense if its maxTag is at most 64, or if the ratio of the map's
   * size to its maxTag is above 0.75.
   *
   * @return True if the given values should be stored in an array. False if
   *         they should be stored in a map.
   */
  private static boolean a(int size, int maxTag) {
    // For example, maxTag 100 with 80 entries gives 0.8 and an array, while 70 entries gives 0.7
    // and a map. An empty map has maxTag -1 and counts as dense.
    return maxTag <= 64 || (size / (float) maxTag > .75f);
  }

  private static <T> int b(Map<Integer, T> map) {
    int maxKey = -1;
    for (Integer key : map.keySet()) {
      maxKey = key > maxKey ? key : maxKey;
    }
    return maxKey;
  }

  private static final Comparator<? super Map.Entry<Integer, ?>> b =
      new Comparator<Map.Entry<Integer, ?>>() {
        public int compare(Map.Entry<Integer, ?> left, Map.Entry<Integer, ?> right) {
          return left.getKey().compareTo(right.getKey());
        }
      };

  private static <T> List<T> c(Map<Integer, T> values) {
    // Map keys are unique, so ordering by key alone drops no entries.
    final TreeSet<Map.Entry<Integer, T>> ordered = new TreeSet<Map.Entry<Integer, T>>(b);
    ordered.addAll(values.entrySet());

    List<T> result = new ArrayList<T>();
    for (Map.Entry<Integer, T> e : ordered) {
      result.add(e.getValue());
    }
    return result;
  }

  List<T> a;

  protected g(Map<Integer, T> values) {
    this.a = c(values);
  }

  /**
   * @return A collection of values sorted ascending by map key.
   */
  public Collection<T> a() {
    return a;
  }

  public abstract T a(int key);
  public abstract boolean b(int key);

  static final class a_2<T> extends g<T> {

    public static <T> a_2<T> a(Map<Integer, T> map, int maxKey) {
      return new a_2<T>(map, maxKey);
    }

    int c = -1;
    Object[] b;

    private a_2(Map<Integer, T> map, int maxKey) {
      super(map);
      this.c = maxKey;
      // Each value's index is its key, so the array holds maxKey + 1 slots and slot 0 stays empty.
      b = new Object[maxKey + 1];
      for (Map.Entry<Integer, T> e : map.entrySet()) {
        Integer key = e.getKey();
        // Keys must be positive; a key of zero or below aborts construction.
        if (key <= 0) {
          throw new IllegalArgumentException("Input map key is negative or zero");
        }
        b[key] = e.getValue();
      }
    }

    @SuppressWarnings("unchecked")
    @Override public T a(int key) {
      // Keys above the largest stored key return null instead of indexing past the end.
      return key > c ? null : (T) b[key];
    }

    @Override public boolean b(int key) {
      // A key stored with a null value reports absent here, whereas the map form reports it
      // present.
      return key > c ? false : b[key] != null;
    }
  }

  static final class b_2<T> extends g<T> {

    public static <T> b_2<T> b(Map<Integer, T> map) {
      return new b_2<T>(map);
    }

    Map<Integer, T> b;

    private b_2(Map<Integer, T> tags) {
      super(tags);
      // Lookups go to the given map itself, not to a copy.
      this.b = tags;
    }

    @Override public T a(int key) {
      return b.get(key);
    }

    @Override public boolean b(int key) {
      return b.containsKey(key);
    }
  }
}
