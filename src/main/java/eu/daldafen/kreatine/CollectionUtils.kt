package eu.daldafen.kreatine

import android.util.SparseArray

/** Convert an SparseArray to a Map. */
fun <T> SparseArray<T>.toMap(): Map<Int, T> = mutableMapOf<Int, T>().also{map ->
	(0 until size()).forEach { i ->
		map[keyAt(i)] = valueAt(i)
	}
}

/** Dump a collection returning either {} if it's empty or its elements one per line between { } braces. */
fun <T> Collection<T>.dump(format: ((T)->CharSequence)?) = (if(isEmpty())"{}"
else joinToString(prefix = "{\n  ", separator = "\n  ", postfix = "\n}", transform = format))

/**
 * Set last element that match the given [predicate].
 *
 * @return The updated index and the previous content if the predicate matched something,
 * otherwise a [SetLastResult] with index -1 and null content.
 */
fun <T : Any> MutableList<T>.setLast(newValue: T, predicate: (T) -> Boolean): SetLastResult<T?> {
	// Scanning from the end makes the first match the last one. Only that element is replaced, and
	// earlier matches are left alone.
	for(index in this.indices.reversed())
		this[index].takeIf(predicate)?.let {
			this[index] = newValue
			return SetLastResult(index, it)
		}
	// Because T is non-null, a null previous value can only mean no match, and then the list is
	// unchanged.
	return SetLastResult(-1, null)
}

/** Index of the last item in the list or `-1` if the list is empty. */
val <T> List<T>.lastIndex: Int
	get() = size - 1

/**
 * Returns the maximum value in the given iterable obtained applying the [selector] function to
 * each element of elements. If the iterable is empty this function returns `null`.
 *
 * Unless elements is empty this function is equivalent to invoke
 * ```
 * return elements.map(selector).max()
 * ```
 */
inline fun <T, R : Comparable<R>> Iterable<T>.maxValueBy(selector: (T) -> R): R? {
	val iterator = iterator()
	// On an empty iterable the selector is never called.
	if (!iterator.hasNext()) return null
	var maxValue = selector(iterator.next())
	while (iterator.hasNext()) {
		val e = selector(iterator.next())
		// The strict comparison keeps the first of equal maxima. The selector runs exactly once
		// per element.
		if (maxValue < e) maxValue = e
	}
	return maxValue
}

/**
 * Returns a list of values built from the elements of both `this` and
 * [other1] and [other2] iterables with the same index using the provided [transform] function applied to each pair of elements.
 * The returned list has length of the shortest collection.
 */
inline fun <T, R1, R2, V> Iterable<T>.zip2(
		other1: Iterable<R1>, other2: Iterable<R2>, transform: (T, R1, R2) -> V): List<V> {
	// Each iterable is iterated once. An iterable that can only be traversed once is consumed by
	// this call.
	val first = iterator()
	val second1 = other1.iterator()
	val second2 = other2.iterator()
	val list = mutableListOf<V>()
	// Stops when any iterator runs out, so sizes 3, 5 and 2 give 2 results. Elements past the
	// shortest length are never read.
	while (first.hasNext() && second1.hasNext() && second2.hasNext()) {
		list.add(transform(first.next(), second1.next(), second2.next()))
	}
	return list
}

/**
 * Returns a list of values built from the elements of both `this` and
 * [other1], [other2] and [other3] iterables with the same index using the provided [transform] function applied to each pair of elements.
 * The returned list has length of the shortest collection.
 */
inline fun <T, R1, R2, R3, V> Iterable<T>.zip3(
		other1: Iterable<R1>, other2: Iterable<R2>,
		other3: Iterable<R3>, transform: (T, R1, R2, R3) -> V): List<V> {
	val first = iterator()
	val second1 = other1.iterator()
	val second2 = other2.iterator()
	val second3 = other3.iterator()
	val list = mutableListOf<V>()
	// Same rule as zip2: the result has the length of the shortest of the four.
	while (first.hasNext() &&
			second1.hasNext() &&
			second2.hasNext() &&
			second3.hasNext()) {
		list.add(transform(first.next(), second1.next(), second2.next(), second3.next()))
	}
	return list
}

/**
 * Returns a list of values built from the elements of both `this` and
 * [other1], [other2], [other3] and [other4] iterables with the same index using the provided [transform] function applied to each pair of elements.
 * The returned list has length of the shortest collection.
 */
inline fun <T, R1, R2, R3, R4, V> Iterable<T>.zip4(
		other1: Iterable<R1>, other2: Iterable<R2>,
		other3: Iterable<R3>, other4: Iterable<R4>, transform: (T, R1, R2, R3, R4) -> V): List<V> {
	val first = iterator()
	val second1 = other1.iterator()
	val second2 = other2.iterator()
	val second3 = other3.iterator()
	val second4 = other4.iterator()
	val list = mutableListOf<V>()
	// Same rule as zip2: the result has the length of the shortest of the five.
	while (first.hasNext() &&
			second1.hasNext() &&
			second2.hasNext() &&
			second3.hasNext() &&
			second4.hasNext()) {
		list.add(transform(first.next(), second1.next(), second2.next(), second3.next(), second4.next()))
	}
	return list
}

/**
 * Returns a list of values built from the elements of both `this` and
 * [other1], [other2], [other3], [other4] and [other5] iterables with the same index using the provided [transform] function applied to each pair of elements.
 * The returned list has length of the shortest collection.
 */
inline fun <T, R1, R2, R3, R4, R5, V> Iterable<T>.zip5(
		other1: Iterable<R1>, other2: Iterable<R2>,
		other3: Iterable<R3>, other4: Iterable<R4>,
		other5: Iterable<R5>, transform: (T, R1, R2, R3, R4, R5) -> V): List<V> {
	val first = iterator()
	val second1 = other1.iterator()
	val second2 = other2.iterator()
	val second3 = other3.iterator()
	val second4 = other4.iterator()
	val second5 = other5.iterator()
	val list = mutableListOf<V>()
	// Same rule as zip2: the result has the length of the shortest of the six.
	while (first.hasNext() &&
			second1.hasNext() &&
			second2.hasNext() &&
			second3.hasNext() &&
			second4.hasNext() &&
			second5.hasNext()) {
		list.add(transform(first.next(), second1.next(), second2.next(), second3.next(), second4.next(), second5.next()))
	}
	return list
}

/**
 * Returns a list of values built from the elements of both `this` and
 * [other1], [other2], [other3], [other4], [other5] and [other6] iterables with the same index using the provided [transform] function applied to each pair of elements.
 * The returned list has length of the shortest collection.
 */
inline fun <T, R1, R2, R3, R4, R5, R6, V> Iterable<T>.zip6(
		other1: Iterable<R1>, other2: Iterable<R2>,
		other3: Iterable<R3>, other4: Iterable<R4>,
		other5: Iterable<R5>, other6: Iterable<R6>,
		transform: (T, R1, R2, R3, R4, R5, R6) -> V): List<V> {
	val first = iterator()
	val second1 = other1.iterator()
	val second2 = other2.iterator()
	val second3 = other3.iterator()
	val second4 = other4.iterator()
	val second5 = other5.iterator()
	val second6 = other6.iterator()
	val list = mutableListOf<V>()
	// Same rule as zip2: the result has the length of the shortest of the seven.
	while (first.hasNext() &&
			second1.hasNext() &&
			second2.hasNext() &&
			second3.hasNext() &&
			second4.hasNext() &&
			second5.hasNext() &&
			second6.hasNext()) {
		list.add(transform(first.next(), second1.next(), second2.next(), second3.next(), second4.next(), second5.next(), second6.next()))
	}
	return list
}
