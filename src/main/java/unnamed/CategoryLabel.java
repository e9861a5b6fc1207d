package unnamed;

/**
 * CategoryLabel handles all Category String contants
 */
public class CategoryLabel {
	
	/**
	 * Category label
	 */
	private String label;

	/**
	 * Constructor taking the label
	 */
	CategoryLabel(String label_){
		// Package-private, so labels are only made inside this package, such as the constants in
		// Category.
		label = label_;
	}
	
	/**
	 * Returns the category label
	 * @return String
	 */
	public String toString(){
		return label;
	}
}
