/*
 * Stores protobuf-style integer tags and their values, in an array when the keys are dense and in
 * a map when they are sparse. of() finds the largest key, tests density, and builds Compact or
 * Sparse. The shared constructor sorts the values by key into a list that values() returns.
 * Compact looks keys up by array index, and Sparse delegates to the map it was given.
 */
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
abstract class TagMap<T> {

  /**
   * Chooses array-backed storage when keys are dense, otherwise map-backed storage; both expose
   * values sorted by key.
   */
  public static <T> TagMap<T> of(Map<Integer, T> tags) {
    // An empty map yields -1 here, which isCompact treats as dense.
    int maxTag = maxTag(tags);
    if (isCompact(tags.size(), maxTag)) {
      return Compact.compactTagMapOf(tags, maxTag);
    } else {
      return Sparse.sparseTagMapOf(tags);
    }
  }

  /**
   * A map is dense if its maxTag is at most 64, or if the ratio of the map's
   * size to its maxTag is above 0.75.
   *
   * @return True if the given values should be stored in an array. False if
   *         they should be stored in a map.
   */
  private static boolean isCompact(int size, int maxTag) {
    // For example, maxTag 100 with 80 entries gives 0.8 and an array, while 70 entries gives 0.7
    // and a map. An empty map has maxTag -1 and counts as dense.
    return maxTag <= 64 || (size / (float) maxTag > .75f);
  }

  /**
   * Starts at -1, so any positive key replaces it.
   */
  private static <T> int maxTag(Map<Integer, T> map) {
    int maxKey = -1;
    for (Integer key : map.keySet()) {
      maxKey = key > maxKey ? key : maxKey;
    }
    return maxKey;
  }

  /**
   * Orders entries by key only, so the TreeSet in sortedValues uses key order.
   */
  private static final Comparator<? super Map.Entry<Integer, ?>> COMPARATOR =
      new Comparator<Map.Entry<Integer, ?>>() {
        public int compare(Map.Entry<Integer, ?> left, Map.Entry<Integer, ?> right) {
          return left.getKey().compareTo(right.getKey());
        }
      };

  private static <T> List<T> sortedValues(Map<Integer, T> values) {
    // Map keys are unique, so ordering by key alone drops no entries.
    final TreeSet<Map.Entry<Integer, T>> ordered = new TreeSet<Map.Entry<Integer, T>>(COMPARATOR);
    ordered.addAll(values.entrySet());

    List<T> result = new ArrayList<T>();
    for (Map.Entry<Integer, T> e : ordered) {
      result.add(e.getValue());
    }
    return result;
  }

  /**
   * A snapshot taken at construction; later changes to the source map do not show up here.
   */
  List<T> values;

  protected TagMap(Map<Integer, T> values) {
    this.values = sortedValues(values);
  }

  /**
   * @return A collection of values sorted ascending by map key.
   */
  public Collection<T> values() {
    return values;
  }

  public abstract T get(int key);
  public abstract boolean containsKey(int key);

  static final class Compact<T> extends TagMap<T> {

    /**
     * maxKey is the value of() computed, so the array holds exactly the largest key.
     */
    public static <T> Compact<T> compactTagMapOf(Map<Integer, T> map, int maxKey) {
      return new Compact<T>(map, maxKey);
    }

    /**
     * Bounds every lookup; -1 stays only for an empty map.
     */
    int maxTag = -1;
    Object[] elementsByTag;

    private Compact(Map<Integer, T> map, int maxKey) {
      super(map);
      this.maxTag = maxKey;
      // Each value's index is its key, so the array holds maxKey + 1 slots and slot 0 stays empty.
      elementsByTag = new Object[maxKey + 1];
      for (Map.Entry<Integer, T> e : map.entrySet()) {
        Integer key = e.getKey();
        // Keys must be positive; a key of zero or below aborts construction.
        if (key <= 0) {
          throw new IllegalArgumentException("Input map key is negative or zero");
        }
        // Key 5 with value v puts v at elementsByTag[5]; gaps between keys stay null.
        elementsByTag[key] = e.getValue();
      }
    }

    @SuppressWarnings("unchecked")
    @Override public T get(int key) {
      // Keys above the largest stored key return null instead of indexing past the end.
      return key > maxTag ? null : (T) elementsByTag[key];
    }

    @Override public boolean containsKey(int key) {
      // A key stored with a null value reports absent here, whereas the map form reports it
      // present.
      return key > maxTag ? false : elementsByTag[key] != null;
    }
  }

  static final class Sparse<T> extends TagMap<T> {

    public static <T> Sparse<T> sparseTagMapOf(Map<Integer, T> map) {
      return new Sparse<T>(map);
    }

    /**
     * Lookups read this live map, while values() keeps the sorted snapshot.
     */
    Map<Integer, T> map;

    private Sparse(Map<Integer, T> tags) {
      super(tags);
      // Lookups go to the given map itself, not to a copy.
      this.map = tags;
    }

    @Override public T get(int key) {
      return map.get(key);
    }

    @Override public boolean containsKey(int key) {
      return map.containsKey(key);
    }
  }
}
