package defaultpackage;

/**
 * New functions are available on the home page.
 */
public class NewFunEvent {
}
