package tns.core.jutil;

//A loaded property table and the modified date of its file.
class PropertyEntry {

	PropertyEntry( PropertyChangeManager proptable, long modifiedDate ) {
		this.proptable = proptable;
		this.modifiedDate = modifiedDate;
	}

	PropertyChangeManager proptable;
	long modifiedDate;
}
