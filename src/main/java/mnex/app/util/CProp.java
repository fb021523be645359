package mnex.app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

//property 파일을 읽어 mapAA 객체에 저장

public class CProp {
	
	/**
	 * Reads key=value lines with the platform default charset and closes the stream when done. On
	 * an IOException the reader is left open.
	 */
	public static mapAA load ( InputStream inStream ) throws IOException {
		
		BufferedReader br = new BufferedReader(new InputStreamReader(inStream));
		String line;
		mapAA hmProperties = new mapAA();
		
		while ((line = br.readLine()) != null) {
			String [] saItem;
			String temp = line.trim();
			
			if(temp.length() == 0) {
				// 입력받은 라인이 비어있을 경우 무시
				continue;
			}
			
			if(';' == temp.charAt(0) || '#' == temp.charAt(0)) {
				// 입력받은 라인이 ';' 또는 '#'으로 시작할 경우 무시
				continue;
			}
			
			int hashPos = temp.lastIndexOf("#");
			// hashPos is never 0 here, because lines starting with '#' were already skipped, so
			// charAt(hashPos-1) stays in range. Only a '#' right after a tab starts a comment, so
			// a '#' inside a value survives.
			if(-1 != hashPos && '\t' == temp.charAt(hashPos-1) ) {
				// 한 라인 내에 탭 뒤의 "#" 문자 이후 문자열 모두 제거
				temp = temp.substring(0, hashPos);
			}
			
			// Everything from the last ';' on the line is cut, even a ';' that is part of a value,
			// so values cannot hold ';'.
			int semiPos = temp.lastIndexOf(';');
			if(-1 != semiPos) {
				// 한 라인 내에 ";" 문자 이후 문자열 모두 제거
				temp = temp.substring(0, semiPos);
			}
			
			// A line with no '=' or with more than one '=' splits into other than two parts and is
			// skipped. A trailing empty value such as "key=" also yields one part and is dropped.
			saItem = temp.split("=");
			// property Entry가 만족스럽지 않을 경우 무시
			if(2 != saItem.length) continue;
			
			// 맵에 property Entry한개 저장
			hmProperties.put( saItem[0].trim(), saItem[1].trim() );
		}
		br.close();
		return hmProperties;
	}
	
	/**
	 * property 파일 read
	 * @param file	입력 File - property 파일
	 * 
	 * @throws IOException
	 */
	public static mapAA load( File file ) throws IOException {
		// A missing file gives null, not an empty map, so callers must check for null.
		if ( file.exists() == false ) return null;
		
		return load ( new FileInputStream  ( file )  );
	}
	
	public static mapAA load( String fileName_file ) throws IOException {
		// A null or empty name gives null instead of an exception.
		if ( fileName_file == null || fileName_file.length() == 0 ) return null;
		
		return load ( new File (fileName_file )  );
	}
}
