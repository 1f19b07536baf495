package defaultpackage;

class AdPlaceholder {
}
