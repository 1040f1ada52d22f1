package eu.daldafen.kreatine

import java.lang.reflect.Modifier

/**
 * Check if the [obj]ect's class is [normal][checkIsNormalOrNestedClass].
 *
 * @see [checkIsNormalOrNestedClass]
 */
fun checkIsNormalOrNestedClass(obj: Any){
	// Uses the runtime class, so a subclass instance is judged by its own class and not by the
	// declared type.
	checkIsNormalOrNestedClass(obj::class.java)
}

/**
 * Check if the [clazz] is a normal or nested class:
 *
 * <ul>
 *     <li><b>Normal</b>, defined as: <i>a standalone class declared in its own file</i></li>
 *     <li><b>Nested</b>, defined as: <i>a class defined within another class</i></li>
 * </ul>
 *
 * A normal class must not be an anonymous class.
 *
 * <ul>
 *     <li><b>Anonymous</b>, defined as: <i>a class without any name, usually defined putting its
 *     definition within the curly brackets { } after the contructor it needs based on some other
 *     class</i></li>
 * </ul>
 *
 * A nested class must not be an inner class.
 * An <b>inner</b>, defined as: <i>a non-static class defined as a member of its outer class</i>.
 * These classes can only be instantiated if an outer class instance is given to their constructor.
 *
 * No [obj] nor [clazz] must be null.
 *
 * @throws IllegalArgumentException if the [obj]ect's class doesn't respect the rules above;
 * exception message contains the offending class's name.
 */
fun checkIsNormalOrNestedClass(clazz: Class<*>){
	// A local class is neither anonymous nor a member class, so it passes both checks.
	if(clazz.isAnonymousClass){ // anonymous
		throw IllegalArgumentException("${clazz.name} must not be an anonymous class")
	}
	// A member class without the static modifier is inner and needs an outer instance to
	// construct. A Kotlin nested class without `inner` is static and passes.
	if(clazz.isMemberClass && !Modifier.isStatic(clazz.modifiers)){
		throw IllegalArgumentException("${clazz.name} must not be an inner class")
	}
}
