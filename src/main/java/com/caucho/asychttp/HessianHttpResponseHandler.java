/*
 * Turns a raw HTTP response into a decoded Hessian reply for the IRemoteResponse context held by
 * the base handler. The flow is sendResponseMessage, then sendSuccessMessage, then
 * handleSuccessMessage. sendResponseMessage splits responses by status, and sendSuccessMessage
 * wraps the body bytes in a stream. handleSuccessMessage reads the reply marker and decodes the
 * value as returnClass. Every failure, from HTTP status to decoding, ends in onFailure with the
 * same context.
 */
package com.caucho.asychttp;

import com.caucho.hessian.client.HessianProxyFactory;
import com.caucho.hessian.io.AbstractHessianInput;
import com.caucho.hessian.io.HessianProtocolException;
import com.caucho.hessian.util.ClassReflex;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class HessianHttpResponseHandler extends AsyncHttpResponseHandler {
	
	/**
	 * Target type passed to the Hessian reader, so the decoded reply is built as this class.
	 */
	Class<?> returnClass;
	
     public HessianHttpResponseHandler(IRemoteResponse context,Class<?> returnClass)
	 {
	    super(context);
		this.returnClass = returnClass;
	 }
	
  	@Override
    public void onSuccess(IRemoteResponse context,Object response) {
		
    }
	
	@Override
	protected void sendSuccessMessage(Object responseBody) {
		byte[] bytes = (byte[]) responseBody;
		// handleSuccessMessage casts its argument back to ByteArrayInputStream, so the payload put
		// into the message here must stay that type.
		sendMessage(obtainMessage(0, new ByteArrayInputStream(bytes)));
	}

	@Override
	protected void handleSuccessMessage(Object responseBody) {
		try {
			// A new factory is built for every reply, using the serializer factory from
			// ClassReflex.
			HessianProxyFactory factory = new HessianProxyFactory();
			factory.setSerializerFactory(ClassReflex.getSerializerFactory());

			ByteArrayInputStream is = (ByteArrayInputStream) responseBody;
			int code = is.read();

			// The first byte chooses the reader: 'H' selects the Hessian 2 input and 'r' the
			// Hessian 1 input; any other byte is reported through onFailure.
			if (code == 'H') {
			      {
					  // Skips the two bytes after the 'H' marker so the Hessian 2 reader starts at
					  // the reply body.
					  is.read();
					  is.read();
		
					  AbstractHessianInput in = factory.getHessian2Input(is);	      
				      Object value = in.readReply(returnClass);
	
						onSuccess(context,value);
				  }
			} else if (code == 'r') {	
				  is.read();
				  is.read();
	
				  AbstractHessianInput in = factory.getHessianInput(is);	
				  // The Hessian 1 reader is positioned at the reply body before the value is read.
				  in.startReplyBody();
	
				  Object value = in.readObject(returnClass);
	
				  onSuccess(context,value);

			} 
			else
			{
				onFailure(context, new HessianProtocolException("'" + (char) code + "' is an unknown code"));
			}

		} catch (Exception e) { 
			e.printStackTrace();
			onFailure(context, e);
		} catch (Throwable e) { 
			e.printStackTrace();
			onFailure(context, e);
		}
	}

	@Override
	void sendResponseMessage(HttpResponse response) {
		StatusLine status = response.getStatusLine();
		// Any status of 300 or more is a failure; for example 404 becomes an HttpResponseException
		// carrying 404 and its reason phrase.
		if (status.getStatusCode() >= 300) {
			sendFailureMessage(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()));
		} else {
			HttpEntity entity = null;
			try {
				HttpEntity temp = response.getEntity();
				if (temp != null) {
					// BufferedHttpEntity holds the whole body in memory before it is copied to a
					// byte array.
					entity = new BufferedHttpEntity(temp);
				}
				sendSuccessMessage(EntityUtils.toByteArray(entity));

			} catch (IOException e) {
				sendFailureMessage(e);
			}
		}
	}

}
