/*
 * Member-free singleton object that carries no state or behavior.
 */
package holders

internal object Placeholder
