/*
 * Queue node holding one object, plus links to its previous and next nodes.
 */
package tns.core.jutil;

public class FIFOObjectQueueElem {
  
	FIFOObjectQueueElem( Object e ) {
		elem_ = e;
	}
   

	Object getObject() {
		return elem_;
	}
   
  	private Object elem_;
  	FIFOObjectQueueElem prev_;
  	FIFOObjectQueueElem next_;
  
}
