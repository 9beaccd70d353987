package unnamed

fun buildNamedNavigationEntry(
  name: String,
  builder: androidx.navigation.NavArgumentBuilder.() -> Unit
): NamedNavigationEntry {
  val entryBuilder = androidx.navigation.NavArgumentBuilder()
  // The builder block runs first, so its changes precede the call to build().
  entryBuilder.builder()
  val entry = entryBuilder.build()
  return NamedNavigationEntry(name, entry)
}
