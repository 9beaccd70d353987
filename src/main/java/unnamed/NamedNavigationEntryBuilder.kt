package unnamed

fun buildNamedNavigationEntry(
  name: String,
  builder: androidx.navigation.c.() -> Unit
): NamedNavigationEntry {
  val entryBuilder = androidx.navigation.c()
  // The builder block runs first, so its changes precede the call to a().
  entryBuilder.builder()
  val entry = entryBuilder.a()
  return NamedNavigationEntry(name, entry)
}
